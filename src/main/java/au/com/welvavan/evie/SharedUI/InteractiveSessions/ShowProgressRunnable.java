package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.view.View;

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
        activity.messageLayout.setVisibility(View.VISIBLE);
    }
}
