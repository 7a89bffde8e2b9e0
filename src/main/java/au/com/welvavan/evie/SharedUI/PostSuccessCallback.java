package au.com.welvavan.evie.SharedUI;

import org.json.JSONObject;

import network.JsonResponseTask;

/**
 * Clears isSending and completes the post, or shows the post error when the request failed. The
 * response is only logged.
 */
class PostSuccessCallback extends JsonResponseTask
{
    final PostStatusActivity activity;
    PostSuccessCallback(PostStatusActivity _activity, String url) {
        super(url);
        activity = _activity;
    }
    @Override
    public void onResponse(JSONObject response) {
        activity.isSending = false;
        // A failed request (null) keeps the form and shows the post error.
        if (response == null) {
            activity.hideProgress();
            activity.showPostError();
            return;
        }
        util.Logger.log(response.toString());
        activity.onPostComplete();
    }
}
