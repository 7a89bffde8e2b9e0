/*
 * Runs the status-post screen: onCreate wires the photo and send buttons to listeners that call
 * back into this activity, and shows the keyboard once the root has laid out. A picked image
 * arrives through handleImageUri, which builds the image layout on first use. postStatus sends one
 * request at a time, either text-only or multipart with the photo and its current rotation.
 */
package au.com.welvavan.evie.SharedUI;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.json.JSONObject;

import au.com.welvavan.Ridge.R;
import u0.ApiConstants;
import util.AppConfig;
import util.Logger;

/**
 * Posts a status to the event: a text and, if picked, a photo that can be turned or removed
 * before sending. The screen closes once the post is done.
 */
public class PostStatusActivity extends ImageSelectActivity {

    /**
     * True while a post is in flight; in this class only the failure path in postStatus clears it.
     */
    boolean isSending;
    private RelativeLayout root;
    private View form;
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_status);
        root = findViewById(R.id.post_root);
        form = findViewById(R.id.post_form);
        progress = findViewById(R.id.post_progress);
        findViewById(R.id.post_photo).setOnClickListener(new PostPhotoClickListener(this));
        findViewById(R.id.post_send).setOnClickListener(new SendPostClickListener(this));
        root.post(new ShowKeyboardRunnable(this, root, 0, 0));
    }

    /** Shows the photo below the form; it waits behind the form while a post is sent. */
    @Override
    protected void handleImageUri(Uri uri) {
        // Inflated on the first pick only and added at index 0, so it draws beneath the form;
        // later picks reuse it.
        if (layout == null) {
            layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.image_select, root, false);
            root.addView(layout, 0);
            imageView = layout.findViewById(R.id.image_select_image);
            imageView.setOnClickListener(view -> showFullImage(((EditText) findViewById(R.id.comment_text)).getText()));
        }
        // Each new image starts unrotated, whatever turn the previous one had.
        rotation = 0;
        imageView.setRotation(0);
        imageView.setImageURI(uri);
        layout.post(new ShowKeyboardRunnable(this, layout, 0, form.getBottom()));
    }

    void postStatus(String text) {
        // Repeated send taps during a post return here, so only one request is started.
        if (isSending) {
            return;
        }
        isSending = true;
        progress.setVisibility(View.VISIBLE);
        String url = ApiConstants.url("posts/add");
        try {
            JSONObject request = AppConfig.createRequestJson(this).put("text", text);
            // Without a photo the JSON request goes through PostSuccessCallback; with one,
            // PhotoPost sends it multipart.
            if (imageUri == null) {
                new PostSuccessCallback(this, url).execute(request);
            } else {
                PhotoPost.send(this, url, request, imageUri, rotation, new PostResponseHandler(this));
                root.post(new HideLayoutRunnable(this));
            }
        } catch (Exception e) {
            // Any failure building or starting the request resets the flag and spinner, so send
            // can be tapped again.
            Logger.e("Post not sent: " + e);
            isSending = false;
            hideProgress();
            showPostError();
        }
    }

    void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    void showPostError() {
        Toast.makeText(this, R.string.post_error, Toast.LENGTH_LONG).show();
    }

    void onPostComplete() {
        // Finishing is posted to the main looper, so this may be called from any thread.
        new Handler(Looper.getMainLooper()).post(new FinishActivityRunnable(this));
    }
}
