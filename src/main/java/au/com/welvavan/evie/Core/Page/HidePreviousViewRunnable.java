package au.com.welvavan.evie.Core.Page;

import android.view.View;

/**
 * Task called on ui thread to hide the panel below the top of the panel stack
 */
class HidePreviousViewRunnable implements Runnable
{
	/**
	 * The floor plan page that owns this task
	 */
	private final CorePageFloorplan page;

	HidePreviousViewRunnable(CorePageFloorplan page) { this.page = page; }

	/**
	 * Needs at least two panels on the stack; with fewer, the index is negative and get throws.
	 */
	@Override
	public void run()
	{
		// hide the second to last panel in the stack
		page.panelStack.get(page.panelStack.size() - 2).setVisibility(View.INVISIBLE);
	}
}
