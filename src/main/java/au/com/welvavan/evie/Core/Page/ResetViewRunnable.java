package au.com.welvavan.evie.Core.Page;

import android.view.View;

/**
 * Task called on ui thread to reset the position of a provided view
 */
class ResetViewRunnable implements Runnable
{
	private final CorePageFloorplan page;
	private final View view;

	ResetViewRunnable(CorePageFloorplan page, View view)
	{
		this.view = view;
		this.page = page;
	}

	/**
	 * Animates both translations back to zero over 150 ms, matching the panel reset timing.
	 */
	@Override
	public void run()
	{
		// reset translation
		view.animate()
			.translationX(0)
			.translationY(0)
			.setDuration(150)
			.start();
	}
}
