/*
 * A Runnable that, when run, makes the interactive session activity's message layout visible.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.view.View;

class ShowMessageRunnable implements Runnable
{
    final InteractiveSessionActivity activity;
    ShowMessageRunnable(InteractiveSessionActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Shows the message layout. HideMessageRunnable is its counterpart.
     */
    public void run()
    {
        // The field is read when the runnable runs, not when it is built.
        activity.messageLayout.setVisibility(View.VISIBLE);
    }
}
