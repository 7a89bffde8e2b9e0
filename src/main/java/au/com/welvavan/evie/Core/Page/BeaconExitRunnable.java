package au.com.welvavan.evie.Core.Page;

/**
 * Task run on ui thread to handle user exiting the range of all beacons in the current floor plan
 */
class BeaconExitRunnable implements Runnable
{
	/**
	 * The range listener owning this task
	 */
	private final BeaconRangingListener listener;

	BeaconExitRunnable(BeaconRangingListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Posted only when the ranged beacon list is empty, not when the nearest beacon is out of
	 * range.
	 */
	@Override
	public void run()
	{
		// hide the nearby item button
		listener.page.hideNearbyButton();
	}
}
