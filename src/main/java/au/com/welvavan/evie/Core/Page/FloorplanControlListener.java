/*
 * Forwards each floor plan control event to the owning page: navigation, the scanner, the search
 * panel, and map actions with their velocity.
 */
package au.com.welvavan.evie.Core.Page;

import a1.FloorplanControlCallback;

/**
 * Listens for events on the floor plan controls
 */
class FloorplanControlListener implements FloorplanControlCallback
{
	private final CorePageFloorplan page;

	FloorplanControlListener(CorePageFloorplan page) { this.page = page; }

	@Override
	public void onShowNavigation()
	{
		page.openNavigation();
	}

	@Override
	public void onScan()
	{
		page.openScanner();
	}

	@Override
	public void onSearch()
	{
		page.openPanel(page.searchPanel);
	}

	@Override
	public void onMapAction(int action, int velocity)
	{
		// Action and velocity pass through unchanged; the page interprets them.
		page.onMapAction(action, velocity);
	}
}
