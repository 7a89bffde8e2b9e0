package au.com.welvavan.evie.SharedUI;

import org.json.JSONObject;

import network.JsonResponseTask;

/**
 * Resets the sending state, form and progress, then reloads comments. Only a null response, a
 * failed request, is told apart.
 */
class CommentRequestCallback extends JsonResponseTask
{
    final CommentActivity activity;
    CommentRequestCallback(CommentActivity _activity, String url) {
        super(url);
        activity = _activity;
    }
    @Override
    public void onResponse(JSONObject response) {
        activity.isSending = false;
        activity.hideProgress();
        // A failed request (null) keeps the typed comment and shows the comment error.
        if (response == null) {
            activity.showCommentError();
            return;
        }
        activity.resetCommentForm();
        activity.loadComments();
    }
}
