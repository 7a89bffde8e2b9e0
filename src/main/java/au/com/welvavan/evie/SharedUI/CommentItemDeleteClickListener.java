package au.com.welvavan.evie.SharedUI;

import android.view.View;

import model.CommentItem;

/**
 * Opens the profile of the item's author.
 */
class CommentItemDeleteClickListener implements View.OnClickListener
{
    final CommentItem item;
    final CommentActivity activity;
    CommentItemDeleteClickListener(CommentActivity _activity, CommentItem item) {
        this.item = item;
        activity = _activity;
    }
    @Override
    public void onClick(View v) {
        activity.openAuthorProfile(item.authorId);
    }
}
