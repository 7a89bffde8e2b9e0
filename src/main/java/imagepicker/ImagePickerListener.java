package imagepicker;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Receives the image an ImagePicker picked.
 */
public interface ImagePickerListener {
    /** A photo the camera handed back as a bitmap, before it is stored and passed to onUriPicked. */
    void onBitmapPicked(Bitmap bitmap);

    void onUriPicked(Uri uri);
}
