package au.com.welvavan.evie.SharedUI;

import org.json.JSONObject;

import network.JsonResponseTask;

/**
 * Clears isSending and completes the post. The response is only logged.
 */
class PostSuccessCallback extends JsonResponseTask
{
    final PostStatusActivity activity;
    PostSuccessCallback(PostStatusActivity _activity, String tag) {
        super(tag);
        activity = _activity;
    }
    @Override
    public void onResponse(JSONObject response) {
        activity.isSending = false;
        util.Logger.log(String.valueOf(response));
        activity.onPostComplete();
    }
}
