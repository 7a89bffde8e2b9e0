package p1;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.welvavan.evie.SharedUI.InteractiveSessions.ResultBar;
import c1.CommentItem;
import c1.SessionState;
import util.AppConfig;
import util.AppPrefs;

/**
 * The results of an interactive session's vote: each option with its votes and a bar of its
 * share of all votes.
 */
public class VoteResultsView extends LinearLayout {
    public VoteResultsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = AppPrefs.dpToPx(16, context);
        setPadding(padding, padding, padding, padding);
    }

    /** Shows the results; the bars fill the view inside its padding, whatever width is given. */
    public void bind(SessionState state, int width) {
        update(state);
    }

    public void update(SessionState state) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setTextSize(18f);
        title.setText(state.voteTitle);
        addView(title);
        int total = state.results.getTotal();
        int colour = AppConfig.getInstance(getContext()).getColour(8);
        for (CommentItem row : state.results.rows) {
            TextView label = new TextView(getContext());
            label.setText(row.text + " (" + row.voteCount + ")");
            addView(label);
            ResultBar bar = new ResultBar(getContext(), null);
            bar.setBarColour(colour);
            bar.setPercent(total == 0 ? 0f : row.voteCount / (float) total);
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, AppPrefs.dpToPx(12, getContext())));
        }
    }
}
