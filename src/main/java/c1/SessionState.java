package c1;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An interactive session as the server last reported it: which sections are open, the questions,
 * the discussion, and the current vote (its status, 0 while there is none; options; results).
 */
public class SessionState {
    public final String sessionId;
    public final boolean aaqOpen;
    public final boolean discussionOpen;
    public final boolean ended;
    /** The questions. */
    public final ArrayList<CommentItem> commentItems;
    /** The discussion, oldest first. */
    public final ArrayList<CommentItem> comments;
    public final String voteTitle;
    public final ArrayList<CommentItem> options;
    public final Results results;
    /** Whether this device has answered the current vote. */
    public final boolean voteAnswered;
    private final int status;

    public SessionState(JSONObject json) {
        sessionId = json.optString("sessionId");
        aaqOpen = json.optBoolean("aaqOpen");
        discussionOpen = json.optBoolean("discussionOpen");
        ended = json.optBoolean("ended");
        status = json.optInt("status");
        voteTitle = json.optString("voteTitle");
        voteAnswered = json.optBoolean("voteAnswered");
        commentItems = items(json.optJSONArray("questions"));
        comments = items(json.optJSONArray("comments"));
        options = items(json.optJSONArray("options"));
        results = new Results(items(json.optJSONArray("results")));
    }

    private static ArrayList<CommentItem> items(JSONArray array) {
        ArrayList<CommentItem> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new CommentItem(array.optJSONObject(i)));
        }
        return items;
    }

    /** The current vote, 0 while there is none. */
    public int getStatus() {
        return status;
    }

    /** Changes whenever the discussion does. */
    public String getCommentsKey() {
        return comments.size() + ":" + (comments.isEmpty() ? "" : comments.get(comments.size() - 1).id);
    }

    /** The vote's results: one row per option with its votes; none while they are not shown. */
    public static class Results {
        public final ArrayList<CommentItem> rows;

        Results(ArrayList<CommentItem> rows) {
            this.rows = rows;
        }

        public int getCount() {
            return rows.size();
        }

        public int getTotal() {
            int total = 0;
            for (CommentItem row : rows) {
                total += row.voteCount;
            }
            return total;
        }
    }
}
