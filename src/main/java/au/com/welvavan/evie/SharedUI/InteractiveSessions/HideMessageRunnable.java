package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.view.View;

class HideMessageRunnable implements Runnable
{
    final InteractiveSessionActivity activity;

    HideMessageRunnable(InteractiveSessionActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Removes the message layout from view. ShowMessageRunnable is its counterpart.
     */
    public void run()
    {
        activity.messageLayout.setVisibility(View.GONE);
    }
}
