/*
 * Click handler tied to one CommentItem and the comment screen.
 */
package au.com.welvavan.evie.SharedUI;

import android.view.View;

import model.CommentItem;

/**
 * Deletes the item. The comment list reloads through ReloadCommentsRunnable.
 */
class DeleteItemClickListener implements View.OnClickListener
{
    final CommentItem item;
    final CommentActivity activity;
    DeleteItemClickListener(CommentActivity _act, CommentItem item) {
        this.item = item;
        activity = _act;
    }
    @Override
    public void onClick(View v) {
        // The delete uses the clicked view's context, and the reload runnable reaches the activity
        // through this listener's activity field.
        item.delete(v.getContext(), new ReloadCommentsRunnable(this));
    }
}
