/*
 * Drives the status-post and comment screens under Robolectric and checks each result twice: on
 * screen, and by reading the stored post or image back over HTTP from the address ApiConstants
 * builds. A photo always enters through pick, which goes through the screen's chooser dialog and
 * gallery result the way a user would. openComments opens one comment list and waits until it is
 * loaded, and count reads its row total so a test can wait for exactly one row to appear or go.
 * One test changes the shared API base URL and has to put it back in finally, or every later
 * request would miss the server.
 */
package au.com.welvavan.evie.SharedUI;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.Views.FullImageView;
import model.CommentItem;
import testsupport.TestSupport;
import u0.ApiConstants;
import util.AppConfig;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostsAndCommentsTest {
    /**
     * The Robolectric application, used for the cache directory, intents, string resources and the
     * app's request JSON.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Runs before every test; the tests below then send and fetch through ApiConstants.url
        // addresses.
        TestSupport.server();
    }

    /** Picks a 40x20 photo from the gallery through the screen's photo button. */
    private void pick(Activity activity, int button) throws Exception {
        // The same cache file is rewritten on each call, so every pick hands over a 40x20 PNG,
        // wider than tall; the first test relies on that shape to detect a quarter turn.
        File file = new File(context.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(button).performClick();
        // Item 0 of the chooser is the gallery; the camera test uses item 1 for the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Delivers the file URI as the gallery's result, so the screen takes the photo through its
        // normal result handling.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * A non-null body makes HttpURLConnection send a POST, and null sends a GET; a reply of 400 or
     * above makes getInputStream throw, so the test fails instead of reading an error page.
     */
    private static byte[] http(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private CommentActivity openComments() throws Exception {
        Intent intent = new Intent(context, CommentActivity.class).putExtra("templateId", 20).putExtra("moduleId", 1);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.comment_list);
        // count reads the adapter directly, so it must not run until the adapter is set.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    private static int count(CommentActivity activity) {
        return ((ListView) activity.findViewById(R.id.comment_list)).getAdapter().getCount();
    }

    @Test
    public void postWithTurnedPhotoReachesServerAndScreenFinishes() throws Exception {
        TestSupport.installSample(context);
        PostStatusActivity activity = Robolectric.buildActivity(PostStatusActivity.class).setup().get();
        pick(activity, R.id.post_photo);
        // One right turn makes the 40x20 photo 20 wide and 40 tall, which is what the downloaded
        // image is checked for below.
        activity.findViewById(R.id.image_select_right).performClick();
        ((EditText) activity.findViewById(R.id.comment_text)).setText("At the stand");
        activity.findViewById(R.id.post_send).performClick();
        // A successful post finishes the screen, so isFinishing marks the end of the send.
        TestSupport.waitFor(activity::isFinishing);

        JSONObject request = AppConfig.createRequestJson(context);
        // The profile query reuses the app's own request JSON with authorId set to this device's
        // id, so the reply lists this device's posts; the last one is taken as the newest.
        request.put("authorId", request.getString("deviceId"));
        JSONArray posts = new JSONObject(new String(http(ApiConstants.url("comments/profile"), request.toString()),
                StandardCharsets.UTF_8)).getJSONArray("posts");
        JSONObject post = posts.getJSONObject(posts.length() - 1);
        assertEquals("At the stand", post.getString("text"));
        // The post's image field is a path that is appended to the API base; ImageIO decodes the
        // downloaded bytes so their size can be checked.
        BufferedImage photo = ImageIO.read(new java.io.ByteArrayInputStream(http(ApiConstants.url(post.getString("image")), null)));
        assertEquals(20, photo.getWidth());
        assertEquals(40, photo.getHeight());
    }

    @Test
    public void commentWithPhotoShowsInReloadedListAndCanBeDeleted() throws Exception {
        TestSupport.installSample(context);
        CommentActivity activity = openComments();
        assertEquals("Main stage", ((TextView) activity.findViewById(R.id.list_title)).getText().toString());
        int before = count(activity);
        pick(activity, R.id.comment_photo);
        activity.commentInput.setText("Great talk #keynote");
        activity.findViewById(R.id.comment_send).performClick();
        // Exactly one more row means the comment was stored and the list reloaded, and the input
        // is expected to be emptied afterwards.
        TestSupport.waitFor(() -> count(activity) == before + 1);
        assertEquals("", activity.commentInput.getText().toString());

        ListView list = activity.findViewById(R.id.comment_list);
        // Position before is the new last row; its tag carries the CommentItem that was bound to
        // it.
        View row = list.getAdapter().getView(before, null, list);
        CommentItem item = (CommentItem) row.getTag();
        assertEquals("Great talk #keynote", item.text);
        // "#keynote" in the text becomes the tag "keynote", without the hash.
        assertEquals(Collections.singletonList("keynote"), item.tags);
        row.findViewById(R.id.comment_photo_view).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals("au.com.welvavan.evie.SharedUI.FullImageActivity", full.getComponent().getClassName());
        assertTrue(http(full.getStringExtra("imageUrl"), null).length > 0);

        // Calls the long-click listener directly, which should reveal the row's hidden options.
        list.getOnItemLongClickListener().onItemLongClick(list, row, before, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.comment_options).getVisibility());
        row.findViewById(R.id.comment_profile).performClick();
        // The profile button opens a dialog whose title starts with "Guest".
        TestSupport.waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).startsWith("Guest"));
        row.findViewById(R.id.comment_delete).performClick();
        TestSupport.waitFor(() -> count(activity) == before);
    }

    @Test
    public void replyWithout200StillCompletesPostButKeepsCommentForm() throws Exception {
        // No project is stored, so the server does not know the event and answers 404.
        PostStatusActivity post = Robolectric.buildActivity(PostStatusActivity.class).setup().get();
        pick(post, R.id.post_photo);
        // Sends a photo with no text.
        post.findViewById(R.id.post_send).performClick();
        TestSupport.waitFor(post::isFinishing);
        // Even when the reply is not 200, the post screen still finishes, but it shows post_error.
        assertEquals(context.getString(R.string.post_error), ShadowToast.getTextOfLatestToast());

        CommentActivity comments = openComments();
        pick(comments, R.id.comment_photo);
        comments.commentInput.setText("Kept");
        comments.findViewById(R.id.comment_send).performClick();
        // isSending is already true when the click returns, before the request completes.
        assertTrue(comments.isSending);
        TestSupport.waitFor(() -> !comments.isSending);
        assertEquals(context.getString(R.string.comment_error), ShadowToast.getTextOfLatestToast());
        assertEquals("Kept", comments.commentInput.getText().toString());
        // After the failed send, both the text and the chosen photo stay on the form.
        assertNotNull(comments.imageUri);
    }

    @Test
    public void cameraAsksForItsPermissionThenDeliversThePhoto() throws Exception {
        PostStatusActivity activity = Robolectric.buildActivity(PostStatusActivity.class).setup().get();
        activity.findViewById(R.id.post_photo).performClick();
        // Item 1 is the camera, and it asks for the CAMERA permission before anything else.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Android's requestPermissions goes through startActivityForResult with the same request
        // code, so reading it here also consumes that entry, and the next read returns the camera
        // intent.
        assertEquals(asked.requestCode, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is set on the app and also reported to the screen by hand, which makes the
        // screen go on to launch the camera.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // An 8x6 thumbnail in the "data" extra stands for what the camera returns; the screen
        // writes it to the file behind imageUri.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(new File(activity.imageUri.getPath()).length() > 0);
        assertNotNull(activity.layout);
    }

    @Test
    public void photoTurnsBothWaysAndARemovedPhotoIsNotSent() throws Exception {
        TestSupport.installSample(context);
        CommentActivity activity = openComments();
        int before = count(activity);
        pick(activity, R.id.comment_photo);
        // Left, left, right comes to one net left quarter turn: -90 - 90 + 90 = -90.
        activity.findViewById(R.id.image_select_left).performClick();
        activity.findViewById(R.id.image_select_left).performClick();
        activity.findViewById(R.id.image_select_right).performClick();
        // One second of idling lets any posted rotation work run before the view's rotation is
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-90, activity.rotation);
        assertEquals(-90f, activity.imageView.getRotation(), 0.01);
        activity.imageView.performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        // The local preview opens FullImageView with a plain file path rather than a URL.
        assertEquals(FullImageView.class.getName(), full.getComponent().getClassName());
        assertTrue(new File(full.getStringExtra("imageUrl")).isFile());

        // Remove clears imageUri at once, while the preview layout and its image view are gone
        // only after the looper idles.
        activity.findViewById(R.id.image_select_remove).performClick();
        assertNull(activity.imageUri);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(activity.layout);
        assertNull(activity.findViewById(R.id.image_select_image));

        activity.commentInput.setText("No photo");
        activity.findViewById(R.id.comment_send).performClick();
        TestSupport.waitFor(() -> count(activity) == before + 1);
        ListView list = activity.findViewById(R.id.comment_list);
        // A comment sent after its photo was removed is stored with an empty image field.
        assertEquals("", ((CommentItem) list.getAdapter().getItem(before)).image);
    }

    @Test
    public void failedTextOnlyPostAndCommentShowTheirErrorAndKeepTheForm() throws Exception {
        PostStatusActivity post = Robolectric.buildActivity(PostStatusActivity.class).setup().get();
        // Both screens are opened before the base URL changes, so they set up against the working
        // address.
        CommentActivity comments = openComments();
        // The server has no such address: both requests fail.
        String base = ApiConstants.url("");
        // setBaseUrl changes shared state that every later request uses, which is why finally
        // restores it.
        ApiConstants.setBaseUrl(base + "gone/");
        try {
            ((EditText) post.findViewById(R.id.comment_text)).setText("Lost");
            post.findViewById(R.id.post_send).performClick();
            // A failed text-only post does not finish the screen, so the wait is on isSending
            // instead.
            TestSupport.waitFor(() -> !post.isSending);
            assertEquals(context.getString(R.string.post_error), ShadowToast.getTextOfLatestToast());
            // Unlike the photo case above, a failed text-only post leaves the screen open.
            assertFalse(post.isFinishing());

            comments.commentInput.setText("Kept");
            comments.findViewById(R.id.comment_send).performClick();
            TestSupport.waitFor(() -> !comments.isSending);
            assertEquals(context.getString(R.string.comment_error), ShadowToast.getTextOfLatestToast());
            assertEquals("Kept", comments.commentInput.getText().toString());
        } finally {
            ApiConstants.setBaseUrl(base);
        }
    }
}
