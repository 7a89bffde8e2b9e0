package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.view.View;

class HideViewRunnable implements Runnable
{
    final View view;
    final InteractiveSessionActivity activity;
    HideViewRunnable(InteractiveSessionActivity interactive_session_activity, View view1)
    {
        view = view1;
        activity = interactive_session_activity;
    }

    /**
     * Restoring alpha after hiding means a later show starts fully opaque after a fade-out.
     */
    public void run()
    {
        view.setVisibility(View.GONE);
        view.setAlpha(1.0F);
    }
}
