/*
 * Blocks touches on the list while the activity is busy: onTouch returns the activity's busy flag,
 * and a true result consumes each event until the flag clears.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
    final InteractiveSessionActivity activity;

    ListTouchListener(InteractiveSessionActivity interactiveSessionActivity) {
        this.activity = interactiveSessionActivity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.busy;
    }
}
