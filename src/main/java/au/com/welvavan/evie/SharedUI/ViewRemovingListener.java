/*
 * Animator listener that, once the image layout's exit animation ends, detaches that layout from
 * its parent and clears the activity's reference to it.
 */
package au.com.welvavan.evie.SharedUI;

import android.animation.Animator;
import android.view.ViewGroup;

class ViewRemovingListener implements android.animation.Animator.AnimatorListener
{

    final ImageSelectActivity activity;
    ViewRemovingListener (ImageSelectActivity _activity) {
        activity = _activity;
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation)
    {
        // A null layout means it was already removed, so a second end callback does nothing.
        // Android also calls onAnimationEnd after a cancel.
        if (activity.layout == null) return;
        ((ViewGroup)activity.layout.getParent()).removeView(activity.layout);
        activity.layout = null;
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }

}
