package au.com.welvavan.evie.Core.Page;

import t1.OverlayView;

/**
 * Task called on ui thread to reset the position of a provided overlay panel control
 */
class ResetPanelRunnable implements Runnable
{
	private final CorePageFloorplan page;
	private final OverlayView panel;

	ResetPanelRunnable(CorePageFloorplan page, OverlayView panel)
	{
		this.panel = panel;
		this.page = page;
	}

	@Override
	public void run()
	{
		// Clears both translation axes over 150 ms, unlike ShowPanelRunnable which resets only Y.
		panel.animate()
			.translationX(0)
			.translationY(0)
			.setDuration(150)
			.start();
	}
}
