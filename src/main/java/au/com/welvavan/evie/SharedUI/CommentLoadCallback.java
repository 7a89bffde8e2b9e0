/*
 * Receives the JSON from the comment list request and either reports a load error or hands the
 * whole object to the activity for display.
 */
package au.com.welvavan.evie.SharedUI;

import org.json.JSONObject;

import network.JsonResponseTask;
import util.Logger;

class CommentLoadCallback extends JsonResponseTask
{
    final CommentActivity activity;
    CommentLoadCallback(CommentActivity _activity, String url) {
        super(url);
        activity = _activity;
    }
    @Override
    public void onResponse(JSONObject response)
    {
        // A null response stands for a failed request, so nothing is logged or displayed.
        if (response == null) {
            activity.showLoadError();
            return;
        }

        Logger.log(response.toString());
        activity.displayComments(response);
    }

}
