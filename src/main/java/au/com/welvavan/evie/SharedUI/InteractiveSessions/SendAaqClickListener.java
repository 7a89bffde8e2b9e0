/*
 * Forwards a click to the activity's sendAaq, passing the clicked view, so the click is handled
 * inside the activity.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.view.View;

class SendAaqClickListener implements View.OnClickListener {
    final InteractiveSessionActivity activity;

    SendAaqClickListener(InteractiveSessionActivity interactiveSessionActivity) {
        this.activity = interactiveSessionActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.sendAaq(view);
    }
}
