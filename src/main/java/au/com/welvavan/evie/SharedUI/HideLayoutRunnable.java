/*
 * Runnable that moves the post screen's layout to position 0,0; it does nothing once that layout
 * has been set to null.
 */
package au.com.welvavan.evie.SharedUI;

import util.AppPrefs;

class HideLayoutRunnable implements Runnable
{
    final PostStatusActivity activity;
    HideLayoutRunnable(PostStatusActivity _act) {
        activity = _act;
    }

    @Override
    public void run() {
        if (activity.layout != null)
            AppPrefs.setPosition(activity.layout, 0, 0);
    }
}
