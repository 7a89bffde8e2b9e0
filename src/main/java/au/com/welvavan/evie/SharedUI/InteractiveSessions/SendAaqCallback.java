/*
 * Handles the reply to an Aaq send: a JSON object whose "response" is 200 reports true to
 * onAaqSent, while a null reply, a missing or different code, or a thrown exception reports false.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import network.JsonResponseTask;

import org.json.JSONObject;

class SendAaqCallback extends JsonResponseTask
{
    final InteractiveSessionActivity activity;

    SendAaqCallback(InteractiveSessionActivity activity, String url)
    {
        super(url);
        this.activity = activity;
    }

    public void onResponse(JSONObject jsonobject)
    {
        try
        {
            if(jsonobject != null && jsonobject.has("response") && jsonobject.getInt("response") == 200)
            {
                activity.onAaqSent(true);
                return;
            }
        }
        catch(Exception exception)
        {
        }
        activity.onAaqSent(false);
    }
}
