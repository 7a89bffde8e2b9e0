package au.com.welvavan.evie.SharedUI.InteractiveSessions;

class RefreshRunnable implements Runnable
{
    final InteractiveSessionActivity activity;

    RefreshRunnable(InteractiveSessionActivity interactive_session_activity)
    {
        activity = interactive_session_activity;
    }

    /**
     * Shows the hint on the activity when this runnable is posted.
     */
    public void run()
    {
        activity.resetAaqMessage();
    }
}
