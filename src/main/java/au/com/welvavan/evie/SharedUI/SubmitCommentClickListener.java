/*
 * Submit button handler that sends the comment input's current text, as typed and even if empty,
 * to postComment.
 */
package au.com.welvavan.evie.SharedUI;

import android.view.View;

class SubmitCommentClickListener implements View.OnClickListener {
    final CommentActivity activity;
    SubmitCommentClickListener(CommentActivity _act) {
        activity = _act;
    }
    @Override
    public void onClick(View view) {
        activity.postComment(activity.commentInput.getText().toString());
    }
}
