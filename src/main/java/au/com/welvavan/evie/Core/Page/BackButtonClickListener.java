package au.com.welvavan.evie.Core.Page;

import android.view.View;

/**
 * Listener for click events on the back button of the floor plan page
 */
class BackButtonClickListener implements View.OnClickListener
{
	/**
	 * The floor plan page that owns this listener
	 */
	private final CorePageFloorplan page;

	BackButtonClickListener(CorePageFloorplan page) { this.page = page; }

	/**
	 * Goes through onBackPressed so back handling the page overrides also applies here.
	 */
	@Override
	public void onClick(View view)
	{
		// perform as standard back press
		page.onBackPressed();
	}
}
