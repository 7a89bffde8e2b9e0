/*
 * Binds one comment to the author profile dialog: a click passes the stored comment's authorId to
 * CommentActivity.openAuthorProfile, which fetches and shows it.
 */
package au.com.welvavan.evie.SharedUI;

import android.view.View;

import model.CommentItem;

/**
 * Opens the profile of the item's author.
 */
class AuthorProfileClickListener implements View.OnClickListener
{
    final CommentItem item;
    final CommentActivity activity;
    AuthorProfileClickListener(CommentActivity _activity, CommentItem item) {
        this.item = item;
        activity = _activity;
    }
    @Override
    public void onClick(View v) {
        activity.openAuthorProfile(item.authorId);
    }
}
