/*
 * Tag click handler; the clicked view's tag must hold a String, which is passed to onTagClicked.
 */
package au.com.welvavan.evie.SharedUI;

import android.view.View;

class ItemTagClickListener implements View.OnClickListener
{
    final CommentActivity activity;
    ItemTagClickListener(CommentActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {

        activity.onTagClicked((String)v.getTag());

    }
}
