/*
 * Click handler for one comment's options control; it shows that item's options using the clicked
 * view's context.
 */
package au.com.welvavan.evie.SharedUI;

import android.view.View;

import model.CommentItem;

class CommentItemContextClickListener implements View.OnClickListener
{
    final CommentItem item;
    final CommentActivity activity;
    CommentItemContextClickListener(CommentActivity _activity, CommentItem item) {
        this.item = item;
        activity = _activity;
    }
    @Override
    public void onClick(View v)
    {
        item.showOptions(v.getContext());
    }
}
