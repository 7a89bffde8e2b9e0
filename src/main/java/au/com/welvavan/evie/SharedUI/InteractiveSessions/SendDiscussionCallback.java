package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import network.JsonResponseTask;

import org.json.JSONObject;

class SendDiscussionCallback extends JsonResponseTask
{
    final InteractiveSessionActivity activity;

    SendDiscussionCallback(InteractiveSessionActivity activity, String url)
    {
        super(url);
        this.activity = activity;
    }

    /**
     * A "response" of 200 reports the discussion as sent. Anything else, including null or parse
     * errors, reports false through onDiscussionSent.
     */
    public void onResponse(JSONObject jsonobject)
    {
        try
        {
            if(jsonobject != null && jsonobject.has("response") && jsonobject.getInt("response") == 200)
            {
                activity.onDiscussionSent(true);
                return;
            }
        }
        catch(Exception exception)
        {
        }
        activity.onDiscussionSent(false);
    }
}
