/*
 * Click handler tied to one comment item; it opens the profile of that item's author through the
 * comment activity.
 */
package au.com.welvavan.evie.SharedUI;

import android.view.View;

import model.CommentItem;

class CommentItemClickListener implements View.OnClickListener
{
    final CommentItem item;
    final CommentActivity activity;
    CommentItemClickListener(CommentActivity _activity, CommentItem item) {
        this.item = item;
        activity = _activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAuthorProfile(item.authorId);
    }
}
