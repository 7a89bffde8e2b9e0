package au.com.welvavan.evie.Core.Page;

import android.view.View;

import java.util.Locale;

import au.com.welvavan.Ridge.R;
import a1.FloorplanSearchCallback;

/**
 * Listens for events on the search panel
 */
class FloorplanSearchListener implements FloorplanSearchCallback
{
	/**
	 * The floor plan page that owns this listener
	 */
	private final CorePageFloorplan page;

	FloorplanSearchListener(CorePageFloorplan page) { this.page = page; }

	@Override
	public void onSearchOpened()
	{
		// hide the search bar and disable the floor selection button
		page.findViewById(R.id.search).setVisibility(View.GONE);
		// The dropdown is disabled while search is open and re-enabled in onSearchClosed; the two
		// calls stay paired.
		page.findViewById(R.id.floor_dropdown).setEnabled(false);
	}

	@Override
	public void onSearchClosed()
	{
		// show the search bar and enable the floor selection button
		page.findViewById(R.id.search).setVisibility(View.VISIBLE);
		page.findViewById(R.id.floor_dropdown).setEnabled(true);
	}

	/**
	 * Produces e.g. setStep(3), with the step passed as a bare integer.
	 */
	@Override
	public void onStepChanged(int step)
	{
		// pass the current step to the floor plan script
		page.runJavascript(String.format(Locale.ENGLISH, "setStep(%s)", step));
	}

	/**
	 * Close the directions popup
	 */
	@Override
	public void close()
	{
		page.findViewById(R.id.directions_popup).setVisibility(View.INVISIBLE);
		page.closePopups();
	}

	@Override
	public void onShowResults()
	{
		page.closePanel(page.resultsPanel);
	}

	@Override
	public void onResultSelected(int templateId, int moduleId)
	{
		// set the selected result as the current location, close the directions popup and load the route
		page.currentTemplateId = templateId;
		page.currentModuleId = moduleId;
		// Unlike ModuleSelectionRunnable, the navigation panel is not updated with the new current
		// location.
		page.findViewById(R.id.directions_popup).setVisibility(View.INVISIBLE);
		page.closePopups();
		page.refreshCurrentLocation();
		page.loadRoute();
	}
}
