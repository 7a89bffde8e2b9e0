/*
 * Long-press handler for the comment list; it reads the pressed row's CommentItem from the row
 * view's tag and passes it to the activity's comment options.
 */
package au.com.welvavan.evie.SharedUI;

import android.view.View;
import android.widget.AdapterView;

import model.CommentItem;

class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final CommentActivity activity;
    CommentItemLongClickListener(CommentActivity _activity) {
        activity = _activity;
    }
    @Override
    public boolean onItemLongClick(android.widget.AdapterView<?> adapterView, View v, int position, long id)
    {
        CommentItem item;

        try {
            position = activity.selectedPosition;
            item = (CommentItem)v.getTag();
            activity.showCommentOptions(item);
        } catch (Exception ex) {
            // Any failure, such as a tag that is not a CommentItem, returns false, so the long
            // press is left unconsumed.
            return false;
        }

        return true;
    }
}
