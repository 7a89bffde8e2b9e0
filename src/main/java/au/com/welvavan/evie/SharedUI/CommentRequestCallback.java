package au.com.welvavan.evie.SharedUI;

import org.json.JSONObject;

import network.JsonResponseTask;

/**
 * Resets the sending state, form and progress, then reloads comments. The response is never
 * inspected.
 */
class CommentRequestCallback extends JsonResponseTask
{
    final CommentActivity activity;
    CommentRequestCallback(CommentActivity _activity, String tag) {
        super(tag);
        activity = _activity;
    }
    @Override
    public void onResponse(JSONObject response) {
        activity.isSending = false;
        activity.resetCommentForm();
        activity.hideProgress();
        activity.loadComments();
    }
}
