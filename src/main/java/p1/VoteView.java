/*
 * Builds a vote's buttons from a SessionState and posts the tapped option to the server. The
 * sending flag is shared by send, update and the response handler. It lets only one choice go out
 * at a time and stops update from rebuilding the buttons while a choice is out. It clears when the
 * reply arrives or when the request cannot be built.
 */
package p1;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import c1.CommentItem;
import c1.SessionState;
import c1.SessionStateListener;
import network.JsonResponseTask;
import u0.ApiConstants;
import util.AppConfig;
import util.AppPrefs;
import util.Logger;

/**
 * The current vote of an interactive session: its question and a button per option. A tap sends
 * the choice; once the server has it, the vote's status is marked seen through the listener.
 */
public class VoteView extends LinearLayout {
    private final SessionStateListener listener;
    private boolean sending;

    public VoteView(Context context, SessionStateListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        int padding = AppPrefs.dpToPx(16, context);
        setPadding(padding, padding, padding, padding);
    }

    public void bind(SessionState state) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setTextSize(18f);
        title.setText(state.voteTitle);
        addView(title);
        // Each button captures its own option, so a tap sends that option's id.
        for (CommentItem option : state.options) {
            Button button = new Button(getContext());
            button.setText(option.text);
            button.setOnClickListener(view -> send(state, option));
            addView(button);
        }
    }

    /** Shows the vote again unless a choice is on its way. */
    public void update(SessionState state) {
        if (!sending) {
            bind(state);
        }
    }

    private void send(SessionState state, CommentItem option) {
        // A second tap before the reply arrives is dropped.
        if (sending) {
            return;
        }
        sending = true;
        JSONObject json = AppConfig.createRequestJson(getContext());
        try {
            json.put("sessionId", state.sessionId);
            json.put("status", state.getStatus());
            json.put("optionId", option.id);
        } catch (JSONException e) {
            // Clearing the flag here lets a later tap try again; otherwise the view would stay
            // blocked and ignore every update.
            sending = false;
            return;
        }
        new JsonResponseTask(ApiConstants.url("session/vote-option")) {
            @Override
            public void onResponse(JSONObject response) {
                sending = false;
                if (response != null && response.optInt("response") == 200) {
                    // The status is read when the reply arrives, from the state the buttons were
                    // bound to.
                    listener.onSeenAdded(state.getStatus());
                } else {
                    // Any other reply, or a failed request, shows the configured vote error text.
                    Toast.makeText(getContext(), AppConfig.getInstance(getContext()).getText(Logger.VOTE_ERROR_TEXT), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute(json);
    }
}
