/*
 * Forwards a click to the activity's sendDiscussion, passing along the clicked view.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.view.View;

class SendDiscussionClickListener implements View.OnClickListener
{
    final InteractiveSessionActivity activity;

    SendDiscussionClickListener(InteractiveSessionActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.sendDiscussion(view);
    }
}
