/*
 * Runnable that redisplays the current wayfinding step; WayfindingActivity posts it to retry after
 * an out-of-memory error.
 */
package au.com.welvavan.evie.SharedUI;

class ShowStepRunnable implements Runnable
{
    final WayfindingActivity activity;
    ShowStepRunnable(WayfindingActivity _activity) {
        activity = _activity;
    }
    @Override
    public void run() {
        activity.showStep();
    }
}
