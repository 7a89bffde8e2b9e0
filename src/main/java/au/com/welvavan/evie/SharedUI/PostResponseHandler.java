package au.com.welvavan.evie.SharedUI;

import com.bugsnag.android.Bugsnag;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import util.Logger;

/**
 * Handles the HTTP reply to a status post. It clears the sending flag and the progress indicator
 * and reports failures to Bugsnag. It shows the post error for a failed request or for a body
 * whose response field is not 200.
 */
class PostResponseHandler extends AsyncHttpResponseHandler
{
    final PostStatusActivity activity;
    PostResponseHandler(PostStatusActivity _activity) {
        activity = _activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable err) {
        activity.isSending = false;
        activity.showPostError();
        activity.hideProgress();
        Bugsnag.notify(err);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        activity.isSending = false;
        activity.hideProgress();
        try {
            JSONObject jObj = new JSONObject(new String(response));
            if (jObj.getInt("response") != 200) throw new Exception();
        } catch (Exception e) {
            Logger.log(e.getMessage());
            activity.showPostError();
        }
        // Runs after the check whatever its outcome, so a rejected body shows the error and then
        // completes as well.
        activity.onPostComplete();
    }
}
