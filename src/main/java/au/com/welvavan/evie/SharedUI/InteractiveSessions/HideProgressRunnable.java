package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.view.View;

class HideProgressRunnable implements Runnable
{
    final InteractiveSessionActivity activity;

    HideProgressRunnable(InteractiveSessionActivity interactive_session_activity)
    {
        activity = interactive_session_activity;
    }

    /**
     * Removes the message layout from view. ShowProgressRunnable is its counterpart.
     */
    public void run()
    {
        activity.messageLayout.setVisibility(View.GONE);
    }
}
