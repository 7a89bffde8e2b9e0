package c1;

import org.json.JSONObject;

/**
 * One entry of an interactive session's state: a question (id, votes, this device's vote, the
 * asker's picture), a discussion comment (id, name, text), a vote option (id, text) or a result
 * row (text, votes).
 */
public class CommentItem {
    public final String id;
    public final int voteCount;
    public final boolean voted;
    public final String image;
    public final String name;
    public final String text;

    public CommentItem(JSONObject json) {
        id = json.optString("id");
        voteCount = json.optInt("voteCount");
        voted = json.optBoolean("voted");
        image = json.optString("image");
        name = json.optString("name");
        text = json.optString("text");
    }
}
