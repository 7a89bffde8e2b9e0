package au.com.welvavan.evie.Core.Page;

import android.view.View;

import t1.OverlayView;

/**
 * Task called on ui thread to hide a provided overlay panel control
 */
class HidePanelRunnable implements Runnable
{
	private final CorePageFloorplan page;
	private final OverlayView panel;

	HidePanelRunnable(CorePageFloorplan page, OverlayView panel)
	{
		this.panel = panel;
		this.page = page;
	}

	/**
	 * INVISIBLE rather than GONE keeps the panel measured and in layout while hidden.
	 */
	@Override
	public void run()
	{
		// hide the panel and remove it from the overlay stack
		panel.setVisibility(View.INVISIBLE);
		page.panelStack.remove(panel);
	}
}
