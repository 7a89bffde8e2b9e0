/*
 * Runs an item's comment wall. onCreate builds the item id from the intent, fills the header from
 * AppConfig, wires the click listeners and starts loadComments. displayComments lists a reply and
 * keeps it, so a tag click can filter it again without a new request. Each row is inflated fresh
 * by commentRow, with listeners bound to its CommentItem. postComment sends a plain JSON body, or
 * the photo picked through handleImageUri with its rotation, and isSending blocks a second send
 * meanwhile. Every request body is AppConfig.createRequestJson plus the itemId.
 */
package au.com.welvavan.evie.SharedUI;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import au.com.welvavan.Ridge.R;
import core.ImageUtils;
import model.CommentItem;
import network.JsonResponseTask;
import u0.ApiConstants;
import util.AppConfig;
import util.Logger;

/**
 * An item's comment wall, opened with the item's "templateId" and "moduleId": the item's header,
 * its comments from the server (author, text, photo, tags; options to see the author or delete
 * one's own) and a bar to post a comment with an optional photo.
 */
public class CommentActivity extends ImageSelectActivity {

    EditText commentInput;
    RelativeLayout headerLayout;
    boolean isSending;
    int selectedPosition;
    private String itemId;
    private String deviceId;
    private RelativeLayout root;
    private View progress;
    private TextView statusText;
    private ListView list;
    private JSONObject comments;
    private String tagFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        int templateId = getIntent().getIntExtra("templateId", 0);
        int moduleId = getIntent().getIntExtra("moduleId", 0);
        // Example: templateId 4 and moduleId 7 give "4.7"; missing extras fall back to 0, giving
        // "0.0".
        itemId = templateId + "." + moduleId;
        // Compared with each comment's authorId in commentRow to decide whether the delete option
        // shows.
        deviceId = AppConfig.createRequestJson(this).optString("deviceId");
        root = findViewById(R.id.comment_root);
        headerLayout = findViewById(R.id.comment_header);
        commentInput = findViewById(R.id.comment_input);
        progress = findViewById(R.id.comment_progress);
        statusText = findViewById(R.id.comment_status);
        list = findViewById(R.id.comment_list);

        AppConfig config = AppConfig.getInstance(this);
        ((TextView) findViewById(R.id.list_title)).setText(config.getItemText(templateId, moduleId, 1));
        ((TextView) findViewById(R.id.list_subtitle)).setText(config.getItemText(templateId, moduleId, 2));
        ((ImageView) findViewById(R.id.list_image)).setImageBitmap(ImageUtils.loadBitmap(this, config.getResourcePath(templateId, moduleId, 3)));
        // The listener gets this activity, so it can reach the header once the layout is measured,
        // before it is drawn.
        headerLayout.getViewTreeObserver().addOnPreDrawListener(new DividerDrawListener(this));

        findViewById(R.id.comment_photo).setOnClickListener(new CommentPhotoClickListener(this));
        findViewById(R.id.comment_send).setOnClickListener(new SubmitCommentClickListener(this));
        list.setOnItemLongClickListener(new CommentItemLongClickListener(this));
        loadComments();
    }

    /** The request body for this item, with one more field. */
    private JSONObject request(String key, String value) {
        JSONObject request = AppConfig.createRequestJson(this);
        try {
            // On a JSONException the error is only logged and the body is returned with whatever
            // was put so far. loadComments passes itemId as the extra field, which only rewrites
            // the same key with the same value.
            request.put("itemId", itemId).put(key, value);
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
        return request;
    }

    void loadComments() {
        new CommentLoadCallback(this, ApiConstants.url("comments/list")).execute(request("itemId", itemId));
    }

    /** Lists the comments of the reply, only those with the chosen tag while one is chosen. */
    void displayComments(JSONObject response) {
        // Kept so onTagClicked can rebuild the list from the last reply.
        comments = response;
        statusText.setVisibility(View.GONE);
        JSONArray array = response.optJSONArray("comments");
        List<CommentItem> items = new ArrayList<>();
        // A reply without a "comments" array gives an empty list rather than an error.
        for (int i = 0; array != null && i < array.length(); i++) {
            CommentItem item = new CommentItem(array.optJSONObject(i));
            if (tagFilter == null || item.tags.contains(tagFilter)) {
                items.add(item);
            }
        }
        // Resource id 0 is never used because getView is overridden. convertView is ignored, so
        // every row is built anew and no view state carries over between items.
        list.setAdapter(new ArrayAdapter<CommentItem>(this, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return commentRow(getItem(position), parent);
            }
        });
    }

    private View commentRow(final CommentItem item, ViewGroup parent) {
        View row = getLayoutInflater().inflate(R.layout.comment_list_item, parent, false);
        // The row carries its CommentItem as its tag, so code holding only the row view can find
        // the item.
        row.setTag(item);
        TextView author = row.findViewById(R.id.comment_author);
        author.setText(item.authorName);
        author.setOnClickListener(new CommentItemClickListener(this, item));
        ((TextView) row.findViewById(R.id.comment_body)).setText(item.text);
        ImageView photo = row.findViewById(R.id.comment_photo_view);
        // An empty image path hides the photo view. Rows are not reused, so there is no visible
        // state to restore for the other case.
        if (item.image.isEmpty()) {
            photo.setVisibility(View.GONE);
        } else {
            Picasso.get().load(ApiConstants.url(item.image)).placeholder(R.drawable.comment_photo_placeholder).into(photo);
            // The full-screen activity gets the same absolute URL that Picasso loaded here.
            photo.setOnClickListener(v -> startActivity(new Intent(this, FullImageActivity.class)
                    .putExtra("imageUrl", ApiConstants.url(item.image))));
        }
        LinearLayout tags = row.findViewById(R.id.comment_tags);
        for (String tag : item.tags) {
            TextView tagView = new TextView(this);
            tagView.setText("#" + tag);
            // The tag string is stored on the view so one listener class can serve every tag.
            tagView.setTag(tag);
            tagView.setPadding(0, 0, 24, 0);
            tagView.setOnClickListener(new ItemTagClickListener(this));
            tags.addView(tagView);
        }
        row.findViewById(R.id.comment_more).setOnClickListener(new CommentItemContextClickListener(this, item));
        // The item keeps this row's options view, so the item itself can show that row's options
        // later.
        item.options = row.findViewById(R.id.comment_options);
        row.findViewById(R.id.comment_profile).setOnClickListener(new AuthorProfileClickListener(this, item));
        View delete = row.findViewById(R.id.comment_delete);
        delete.setOnClickListener(new DeleteItemClickListener(this, item));
        // Only comments whose authorId equals this device's id show delete.
        delete.setVisibility(item.authorId.equals(deviceId) ? View.VISIBLE : View.GONE);
        return row;
    }

    void showCommentOptions(CommentItem item) {
        item.showOptions(this);
    }

    /** A tag shows only the comments with it; the same tag again shows them all. */
    void onTagClicked(String tag) {
        // Toggle: with no filter, clicking "x" sets "x". Clicking "x" again clears it. Clicking
        // "y" while "x" is set switches to "y".
        tagFilter = tag.equals(tagFilter) ? null : tag;
        // Before the first reply there is nothing to filter. The tag is still recorded and applies
        // when a reply is displayed.
        if (comments != null) {
            displayComments(comments);
        }
    }

    /** Shows the author's name with the number of comments and posts they made. */
    void openAuthorProfile(String authorId) {
        new JsonResponseTask(ApiConstants.url("comments/profile")) {
            @Override
            public void onResponse(JSONObject profile) {
                // Skips the dialog when the request failed or the activity is closing, so nothing
                // is shown over a finishing window.
                if (profile == null || isFinishing()) {
                    return;
                }
                JSONArray posts = profile.optJSONArray("posts");
                new AlertDialog.Builder(CommentActivity.this)
                        .setTitle(profile.optString("name"))
                        .setMessage(getString(R.string.comment_profile, profile.optInt("comments"), posts == null ? 0 : posts.length()))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }.execute(request("authorId", authorId));
    }

    void postComment(String text) {
        // Drops taps while a send is in progress, so the same comment is not posted twice.
        if (isSending) {
            return;
        }
        isSending = true;
        progress.setVisibility(View.VISIBLE);
        String url = ApiConstants.url("comments/add");
        try {
            // Without a picked photo the text goes as plain JSON. With one, PhotoPost uploads it
            // with the current rotation and the same fields.
            if (imageUri == null) {
                new CommentRequestCallback(this, url).execute(request("text", text));
            } else {
                PhotoPost.send(this, url, request("text", text), imageUri, rotation, new CommentResponseHandler(this));
            }
        } catch (Exception e) {
            Logger.e("Comment not sent: " + e);
            isSending = false;
            hideProgress();
            showCommentError();
        }
    }

    void resetCommentForm() {
        commentInput.setText("");
        clearImage();
    }

    void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    void prepareImagePicker() {
        hideKeyboard(commentInput);
    }

    /** Shows the photo over the list, above the comment bar. */
    @Override
    protected void handleImageUri(Uri uri) {
        // The photo preview is inflated into the root once and reused for later picks.
        if (layout == null) {
            layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.image_select, root, false);
            root.addView(layout);
            imageView = layout.findViewById(R.id.image_select_image);
            imageView.setOnClickListener(view -> showFullImage(commentInput.getText()));
        }
        // Each new photo starts unrotated, so a turn applied to the last photo is not carried
        // over.
        rotation = 0;
        imageView.setRotation(0);
        imageView.setImageURI(uri);
        // Posted to the preview layout, so the runnable runs after the view has been added and
        // laid out.
        layout.post(new ShowCommentBarRunnable(this));
    }

    void showCommentError() {
        Toast.makeText(this, R.string.comment_error, Toast.LENGTH_LONG).show();
    }

    void showLoadError() {
        // Goes through the status view's message queue, so the text is set on the UI thread even
        // when called from elsewhere.
        statusText.post(new ShowErrorRunnable(this, getString(R.string.comment_load_error)));
    }

    void showError(String text) {
        statusText.setText(text);
        statusText.setVisibility(View.VISIBLE);
    }
}
