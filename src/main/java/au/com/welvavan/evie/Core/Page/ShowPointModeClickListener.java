package au.com.welvavan.evie.Core.Page;

import android.view.View;

/**
 * Listener for click events on the point button of the floor plan page
 */
class ShowPointModeClickListener implements View.OnClickListener
{
	/**
	 * The floor plan page that owns this listener
	 */
	private final CorePageFloorplan page;

	ShowPointModeClickListener(CorePageFloorplan page) { this.page = page; }

	@Override
	public void onClick(View view)
	{
		// switch the mode for the search panel and show it
		page.pickMode = FloorplanPickMode.POINT;
		page.searchPanel.setPointMode();
		// Popups close before the search panel opens; FloorplanMapListener.onPointMode switches
		// mode without closing them.
		page.closePopups();
		page.openPanel(page.searchPanel);
	}
}
