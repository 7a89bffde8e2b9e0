package au.com.welvavan.evie.Core.Page;

/**
 * Task run on ui thread to handle user entering the range of a beacon in the current floor plan
 */
class BeaconEnterRunnable implements Runnable
{
	/**
	 * The range listener owning this task
	 */
	private final BeaconRangingListener listener;

	BeaconEnterRunnable(BeaconRangingListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Posted via runOnUiThread by the ranging listener, since view changes belong on the UI
	 * thread.
	 */
	@Override
	public void run()
	{
		// show the nearby item button
		listener.page.showNearbyButton();
	}
}
