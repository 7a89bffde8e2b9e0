/*
 * Turns the reply to a vote request into a VoteResult for onVoteResult, tagged with the comment id
 * given at construction. A null reply gives ERROR; a "response" of 200 gives SUCCESS; a missing
 * field, read as 0, or any other code gives FAILED.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import c1.VoteResult;
import network.JsonResponseTask;

import org.json.JSONObject;

class StatusCodeCallback extends JsonResponseTask
{
    final InteractiveSessionActivity activity;
    final String requestTag;

    StatusCodeCallback(InteractiveSessionActivity activity, String url, String commentId)
    {
        super(url);
        requestTag = commentId;
        this.activity = activity;
    }

    public void onResponse(JSONObject jsonobject)
    {
        if(jsonobject == null)
        {
            activity.onVoteResult(VoteResult.ERROR, requestTag);
            return;
        }
        try
        {
            boolean flag = jsonobject.has("response");
            int responseCode = 0;
            if(flag)
            {
                responseCode = jsonobject.getInt("response");
            }
            if(responseCode == 200)
            {
                activity.onVoteResult(VoteResult.SUCCESS, requestTag);
            } else
            {
                activity.onVoteResult(VoteResult.FAILED, requestTag);
            }
        }
        catch(Exception exception)
        {
            // Any exception, including one thrown inside onVoteResult, reports ERROR with an empty
            // tag instead of the comment id.
            activity.onVoteResult(VoteResult.ERROR, "");
        }
    }
}
