/*
 * Shared base for screens that attach one picked image. An ImagePicker delivers a URI, which is
 * stored and passed to the subclass; the image can then be rotated, shown full size or removed
 * with an animation. The rotate-left, rotate-right and remove buttons all route through onClick.
 * Picker results and permission replies are forwarded to the ImagePicker, and onCreate locks the
 * orientation for every subclass except PostStatusActivity.
 */
package au.com.welvavan.evie.SharedUI;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.Views.FullImageView;

import imagepicker.ImagePicker;
import imagepicker.ImagePickerListener;
import util.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base for image selection screens: picking, rotating and removing an image.
 */
abstract public class ImageSelectActivity extends FragmentActivity implements View.OnClickListener, ImagePickerListener {

    // if a file has been picked out...
    protected Uri imageUri;
    protected ImageView imageView;
    protected RelativeLayout layout;
    /**
     * Accumulated rotation in degrees, never wrapped: four right turns give 360.
     */
    protected int rotation = 0;
    /**
     * Cache file name that showFullImage overwrites on each call.
     */
    protected String tempFileName = "tempfile_name.jpg";
    protected ImagePicker imagePicker = null;

    /**
     * Animates to the new total over 200 ms, so a right turn then a left turn returns to 0.
     * Without an imageView, only the stored angle changes.
     */
    protected void rotateImage(int direction) {
        rotation += direction;
        if (imageView != null)
            imageView.animate().rotation(rotation).setDuration(200).start();
    }

    protected abstract void handleImageUri(Uri imageUri);

    /**
     * Opens the picked photo full size in FullImageView, which reads a file: the photo is copied to
     * tempFileName first.
     */
    protected void showFullImage(CharSequence description) {
        File file = new File(getCacheDir(), tempFileName);
        try (InputStream in = getContentResolver().openInputStream(imageUri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure to open or copy returns without opening the viewer.
            return;
        }
        startActivity(new Intent(this, FullImageView.class).putExtra("imageUrl", file.getPath())
                .putExtra("imageDesc", description.toString()));
    }

    @Override
    public void onBitmapPicked(Bitmap bitmap) {
    }

    @Override
    public void onUriPicked(Uri from) {
        // The URI is stored before the subclass handles it, so showFullImage can read it; a
        // failure in handleImageUri is only printed.
        imageUri = from;
        try {
            handleImageUri(from);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results never reach the picker.
        if (resultCode != RESULT_OK) {
            return;
        }

        imagePicker.handleActivityResult(requestCode, resultCode, data);

    }



    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.image_select_left) {
            rotateImage(-90);
        } else if (v.getId() == R.id.image_select_right) {
            rotateImage(90);
        } else if (v.getId() == R.id.image_select_remove) {
            clearImage();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // PostStatusActivity is left unlocked here; other subclasses lock to landscape on tablets
        // and to portrait elsewhere.
        if (!(this instanceof PostStatusActivity)) {
            if (isTablet()) {
                // Lock the screen to landscape on tablets only
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        imagePicker = new ImagePicker(this, this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (imagePicker != null) {
            imagePicker.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }


    protected void hideKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    protected void clearImage() {
        // The URI is cleared at once. The layout fades and slides 200dp left, and
        // ViewRemovingListener detaches it when the animation ends.
        imageUri = null;
        if (layout != null)
            layout.animate().alpha(0.0F).translationX(AppPrefs.dpToPx(-200, this)).setListener(new ViewRemovingListener(this));
    }

    boolean isTablet() {
        return getResources().getBoolean(R.bool.is_tablet);
    }

    protected void startImageChooser() {

        // Recreates the picker if it is null, so the chooser opens even without one built in
        // onCreate.
        if (imagePicker == null) {
            imagePicker = new ImagePicker(this, this);
        }

        imagePicker.showChooser();
    }

}
