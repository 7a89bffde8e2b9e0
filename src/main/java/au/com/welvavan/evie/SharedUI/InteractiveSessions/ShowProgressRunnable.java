package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.view.View;

class ShowProgressRunnable implements Runnable
{
    final InteractiveSessionActivity activity;
    ShowProgressRunnable(InteractiveSessionActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Shows the message layout. HideProgressRunnable is its counterpart.
     */
    public void run()
    {
        activity.messageLayout.setVisibility(View.VISIBLE);
    }
}
