/*
 * Handles the HTTP reply to a comment submission. Every outcome clears the sending flag and the
 * progress indicator, and then either the form resets and the comments reload, or the comment
 * error is shown.
 */
package au.com.welvavan.evie.SharedUI;

import com.bugsnag.android.Bugsnag;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import util.Logger;

class CommentResponseHandler extends AsyncHttpResponseHandler
{
    final CommentActivity activity;
    CommentResponseHandler(CommentActivity _activity) {
        activity = _activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable err) {
        activity.isSending = false;
        activity.showCommentError();
        activity.hideProgress();
        Bugsnag.notify(err);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        activity.isSending = false;
        activity.hideProgress();
        try {
            JSONObject jObj = new JSONObject(new String(response));
            // The body must be JSON whose integer response field is 200. A body of
            // {"response":500}, a missing field or unparseable text all reach the catch, which
            // keeps the typed comment.
            if (jObj.getInt("response") != 200) throw new Exception();
            Logger.log(jObj.toString());
            activity.resetCommentForm();
            activity.loadComments();
        } catch (Exception e) {
            activity.showCommentError();
        }

    }
}
