/*
 * Image picker used as a feedback input, showing a placeholder until an image is chosen. A tap
 * release asks the configured ImageSelectionLauncher to start selection, passing this view, and a
 * chosen image comes back through setSelectedImage, which stores its Uri and shows a thumbnail
 * loaded to a square box. getData returns null; the image is read through getUri.
 */
package au.com.welvavan.evie.Views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import au.com.welvavan.Ridge.R;

import ui.ImageSelectionLauncher;

import util.AppConfig;
import util.AppPrefs;
import core.FeedbackInput;
import core.ImageLoader;
import util.Logger;

import x0.FloorplanItem;

public class FeedbackImage extends ImageView implements FeedbackInput {

    public FeedbackImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPlaceholder();
    }
    private ImageSelectionLauncher selectionLauncher;
    private Uri imageUri;

    private void launchSelector() {

        // Without a launcher, taps do nothing.
        if (selectionLauncher != null) {
            selectionLauncher.launchImageSelection(this);
        }

    }

    public FloorplanItem currentItem;

    private void showPlaceholder() {

        setImageResource(R.drawable.feedback_select_image);
    }

    @Override
    public void reset() {
        imageUri = null;
        showPlaceholder();
    }

    @Override
    public boolean hasValue() {
        return imageUri != null;
    }

    @Override
    public String getData() {
        return null;
    }

    public Uri getUri() {
        return imageUri;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_DOWN must be consumed for the ACTION_UP to arrive, so every release launches
        // selection.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            return true;
        if (event.getAction() == MotionEvent.ACTION_UP) {

            launchSelector();
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void setImageSelectionLauncher(ImageSelectionLauncher selector) {
        selectionLauncher = selector;
    }

    public void setSelectedImage(Uri uri) {

        try {

            // The Uri is stored before loading, so hasValue is true even when the load fails and
            // only the error toast appears.
            this.imageUri = uri;
            int boxSize = AppPrefs.toPx(150, getContext());
            try {
                setImageBitmap(ImageLoader.load(getContext(), uri, boxSize, boxSize, 0));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), AppConfig.getInstance(getContext()).getText(Logger.IMAGE_ERROR_TEXT), Toast.LENGTH_LONG).show();
            }
        } catch(Exception e) {
            Logger.e("FeedbackImage: " + e.getMessage());
        }
    }
}
