package au.com.welvavan.evie.SharedUI.InteractiveSessions;

class ShowProgressRunnable implements Runnable
{
    final InteractiveSessionActivity activity;
    ShowProgressRunnable(InteractiveSessionActivity interactive_session_activity)
    {
        activity = interactive_session_activity;
    }

    /**
     * Shows the message layout. HideProgressRunnable is its counterpart.
     */
    public void run()
    {
        activity.messageLayout.setVisibility(0);
    }
}
