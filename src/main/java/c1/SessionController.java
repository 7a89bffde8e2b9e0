package c1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;

import network.JsonResponseTask;
import u0.ApiConstants;
import util.AppConfig;

/**
 * Joins a module's interactive session on the server and asks for its state again every few
 * seconds while resumed, handing each state to its listener. It tells the listener once of each
 * vote the server says this device has answered.
 */
public class SessionController {
    static final long POLL_MILLIS = 3000;

    private final Context context;
    private final int moduleId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashSet<Integer> seen = new HashSet<>();
    private final Runnable poll = this::refresh;
    private SessionStateListener listener;
    private SessionState state = new SessionState(new JSONObject());
    private String sessionId;
    private boolean resumed;

    public SessionController(Context context, int moduleId) {
        this.context = context;
        this.moduleId = moduleId;
    }

    public void setListener(SessionStateListener listener) {
        this.listener = listener;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The last state the server gave; before the first, one with everything closed. */
    public SessionState getState() {
        return state;
    }

    public ArrayList<CommentItem> getComments() {
        return state.comments;
    }

    public void pause() {
        resumed = false;
        handler.removeCallbacks(poll);
    }

    public void resume() {
        resumed = true;
        refresh();
    }

    /** Asks for the state now: joins the session first if it has not been joined. */
    public void refresh() {
        handler.removeCallbacks(poll);
        JSONObject json = AppConfig.createRequestJson(context);
        try {
            json.put("moduleId", moduleId);
            json.put("sessionId", sessionId);
        } catch (JSONException e) {
            return;
        }
        new JsonResponseTask(ApiConstants.url(sessionId == null ? "session/join" : "session/status")) {
            @Override
            public void onResponse(JSONObject response) {
                onState(response);
            }
        }.execute(json);
    }

    private void onState(JSONObject response) {
        if (response != null && response.optInt("response") == 200 && listener != null) {
            if (sessionId == null) {
                sessionId = response.optString("sessionId");
                listener.onReset();
            }
            state = new SessionState(response);
            listener.onStateChanged(state);
            if (state.voteAnswered && seen.add(state.getStatus())) {
                listener.onSeenAdded(state.getStatus());
            }
        }
        if (resumed) {
            handler.removeCallbacks(poll);
            handler.postDelayed(poll, POLL_MILLIS);
        }
    }
}
