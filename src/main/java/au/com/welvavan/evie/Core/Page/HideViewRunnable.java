package au.com.welvavan.evie.Core.Page;

import android.view.View;

/**
 * Task called on ui thread to hide a provided view
 */
class HideViewRunnable implements Runnable
{
	private final CorePageFloorplan page;
	private final View view;

	HideViewRunnable(CorePageFloorplan page, View view)
	{
		this.view = view;
		this.page = page;
	}

	@Override
	public void run()
	{
		// hide the view and remove it from the overlay stack
		view.setVisibility(View.INVISIBLE);
		// Same as HidePanelRunnable but for any View, so non-overlay views can also leave the
		// stack.
		page.panelStack.remove(view);
	}
}
