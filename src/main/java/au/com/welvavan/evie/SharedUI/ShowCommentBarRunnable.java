/*
 * Runnable that moves the comment bar layout to x 0 and to a y of 170dp passed through
 * AppPrefs.dpToPx; it is skipped when the layout is null.
 */
package au.com.welvavan.evie.SharedUI;

import util.AppPrefs;

class ShowCommentBarRunnable implements Runnable
{
    final CommentActivity activity;
    ShowCommentBarRunnable(CommentActivity _activity) {
        activity = _activity;
    }

    @Override
    public void run() {
        if (activity.layout != null)
            AppPrefs.setPosition(activity.layout, 0, AppPrefs.dpToPx(170, activity));
    }
}
