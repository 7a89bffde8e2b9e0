package au.com.welvavan.evie.Core.Page;

import t1.OverlayView;

/**
 * Task called on ui thread to show the given overlay panel view with animated position
 */
class ShowPanelRunnable implements Runnable
{
	/**
	 * The floor plan page that owns this task
	 */
	private final CorePageFloorplan page;
	/**
	 * The overlay panel to show
	 */
	private final OverlayView panel;

	ShowPanelRunnable(CorePageFloorplan page, OverlayView panel)
	{
		this.panel = panel;
		this.page = page;
	}

	/**
	 * Slides back to the laid-out vertical position over 150 ms; horizontal offset is left
	 * unchanged.
	 */
	@Override
	public void run()
	{
		// translate to default position
		panel.animate()
			.translationY(0)
			.setDuration(150)
			.start();
	}
}
