package au.com.welvavan.evie.Core.Page;

import a1.FloorplanDirectionsCallback;

/**
 * Listens for events on the directions panel
 */
class FloorplanDirectionsListener implements FloorplanDirectionsCallback
{
	/**
	 * The floor plan page that owns this listener
	 */
	private final CorePageFloorplan page;

	FloorplanDirectionsListener(CorePageFloorplan page) { this.page = page; }

	@Override
	public void onShowSelection() { page.openNavigation(); }

	/**
	 * Swap current location and destination for map
	 */
	@Override
	public void onSwap()
	{
		// Template and module ids are swapped together so each pair stays consistent.
		int t;
		t = page.currentTemplateId;
		page.currentTemplateId = page.destinationTemplateId;
		page.destinationTemplateId = t;
		t = page.currentModuleId;
		page.currentModuleId = page.destinationModuleId;
		page.destinationModuleId = t;
		page.refreshCurrentLocation();
		page.refreshDestination();
		// Both refreshes run before the panel update; the current side uses updateCurrentLocation
		// while the destination uses setDestination.
		page.navigationPanel.updateCurrentLocation(page.currentTemplateId, page.currentModuleId);
		page.navigationPanel.setDestination(page.destinationTemplateId, page.destinationModuleId);
	}

	/**
	 * Set the mode to new destination and show the search panel
	 */
	@Override
	public void onChooseDestination()
	{
		page.pickMode = FloorplanPickMode.DESTINATION;
		page.searchPanel.setRouteMode();
		page.openPanel(page.searchPanel);
	}

	/**
	 * Set the mode to new current location and show the search panel
	 */
	@Override
	public void onChooseCurrent()
	{
		page.pickMode = FloorplanPickMode.CURRENT;
		page.searchPanel.setRouteMode();
		page.openPanel(page.searchPanel);
	}

	@Override
	public void onRouteChanged()
	{
		// Both ends are refreshed before loadRoute is called.
		page.refreshCurrentLocation();
		page.refreshDestination();
		page.loadRoute();
	}
}
