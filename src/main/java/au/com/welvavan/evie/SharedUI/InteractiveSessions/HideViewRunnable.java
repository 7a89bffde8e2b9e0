/*
 * Hides the given view completely and resets its alpha to 1, so a view faded out earlier is fully
 * opaque if shown again.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.view.View;

class HideViewRunnable implements Runnable
{
    final View view;
    final InteractiveSessionActivity activity;
    HideViewRunnable(InteractiveSessionActivity activity, View view)
    {
        this.view = view;
        this.activity = activity;
    }

    public void run()
    {
        view.setVisibility(View.GONE);
        view.setAlpha(1.0F);
    }
}
