package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.view.View;

class HideProgressRunnable implements Runnable
{
    final InteractiveSessionActivity activity;

    HideProgressRunnable(InteractiveSessionActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Removes the message layout from view. ShowProgressRunnable is its counterpart.
     */
    public void run()
    {
        activity.messageLayout.setVisibility(View.GONE);
    }
}
