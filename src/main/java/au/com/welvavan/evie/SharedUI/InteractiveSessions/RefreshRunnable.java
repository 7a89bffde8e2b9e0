/*
 * A Runnable whose only effect is calling resetAaqMessage on the given activity each time it runs.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

class RefreshRunnable implements Runnable
{
    final InteractiveSessionActivity activity;

    RefreshRunnable(InteractiveSessionActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.resetAaqMessage();
    }
}
