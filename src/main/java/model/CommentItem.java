package model;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import au.com.welvavan.Ridge.R;
import network.JsonResponseTask;
import u0.ApiConstants;
import util.AppConfig;
import util.Logger;

/**
 * One comment of an item's comment wall, as the server lists it: author, text, an optional photo
 * (a path on the server, "" for none) and the #tags written in the text. The row showing it hands
 * over its option buttons.
 */
public class CommentItem {
    private static final Pattern TAG = Pattern.compile("#(\\w+)");

    public final String id;
    public final String authorId;
    public final String authorName;
    public final String text;
    public final String image;
    public final List<String> tags = new ArrayList<>();
    /** The row's option buttons, shown and hidden by showOptions. */
    public View options;

    public CommentItem(JSONObject json) {
        id = json.optString("id");
        authorId = json.optString("authorId");
        authorName = json.optString("authorName");
        text = json.optString("text");
        image = json.optString("image");
        for (Matcher tag = TAG.matcher(text); tag.find(); ) {
            tags.add(tag.group(1));
        }
    }

    public void showOptions(Context context) {
        if (options != null) {
            options.setVisibility(options.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** Asks the server to delete the comment (only its author may); onDeleted runs once it is gone. */
    public void delete(final Context context, final Runnable onDeleted) {
        JSONObject request = AppConfig.createRequestJson(context);
        try {
            request.put("commentId", id);
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
        new JsonResponseTask(ApiConstants.url("comments/delete")) {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null && response.optInt("response") == 200) {
                    onDeleted.run();
                } else {
                    Toast.makeText(context, R.string.comment_delete_error, Toast.LENGTH_LONG).show();
                }
            }
        }.execute(request);
    }
}
