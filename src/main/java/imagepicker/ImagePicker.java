/*
 * The caller builds it from an activity and a listener and calls showChooser. It must forward the
 * activity's onActivityResult and onRequestPermissionsResult to the two handle methods, where the
 * request codes below tie results back to this picker. When the camera permission is missing,
 * openCamera only asks for it; a granted result calls openCamera again, which then starts the
 * capture.
 */
package imagepicker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;

import au.com.welvavan.Ridge.R;
import util.Logger;

/**
 * Offers the gallery and the camera, asks for the camera permission when the camera is chosen,
 * and hands the picked image's Uri to its listener. The activity passes its results on through
 * handleActivityResult and handlePermissionsResult.
 */
public class ImagePicker {
    /**
     * These three codes let the handlers ignore results that belong to other requests of the same
     * activity.
     */
    static final int REQUEST_GALLERY = 7301;
    static final int REQUEST_CAMERA = 7302;
    static final int REQUEST_CAMERA_PERMISSION = 7303;

    private final Activity activity;
    private final ImagePickerListener listener;

    public ImagePicker(Activity activity, ImagePickerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void showChooser() {
        String[] choices = {activity.getString(R.string.image_picker_gallery), activity.getString(R.string.image_picker_camera)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.image_picker_title)
                .setItems(choices, (dialog, which) -> {
                    // which is the index into choices: 0 opens the gallery and 1 opens the camera.
                    if (which == 0) {
                        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
                    } else {
                        openCamera();
                    }
                })
                .show();
    }

    void openCamera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera permission is asked for, so only the first result is checked. A denial,
        // or an empty result when the prompt was dismissed, does nothing.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    /** The gallery gives a Uri; the camera a Uri or a bitmap, which is stored in the cache first. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA)) {
            return;
        }
        Uri uri = data.getData();
        // ACTION_IMAGE_CAPTURE without an output Uri hands back a small thumbnail in the "data"
        // extra instead of a Uri.
        Bitmap photo = data.getParcelableExtra("data");
        if (uri == null && photo != null) {
            listener.onBitmapPicked(photo);
            // The file name is fixed, so each camera photo overwrites the previous one in the
            // cache.
            File file = new File(activity.getCacheDir(), "camera.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                uri = Uri.fromFile(file);
            } catch (Exception e) {
                // If the write fails, uri stays null, so the listener gets only onBitmapPicked.
                Logger.e("Camera photo not stored: " + e);
            }
        }
        if (uri != null) {
            listener.onUriPicked(uri);
        }
    }
}
