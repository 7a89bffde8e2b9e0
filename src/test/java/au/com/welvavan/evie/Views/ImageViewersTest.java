package au.com.welvavan.evie.Views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.SharedUI.FullImageActivity;
import testsupport.TestSupport;

import static org.junit.Assert.*;

/** The local image with rotate, and the zoomable full image. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewersTest {
    /**
     * A new 400x200 temp image for each test, wider than tall.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        TestSupport.installSample(RuntimeEnvironment.getApplication());
        photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
    }

    private <T extends android.app.Activity> T open(Class<T> type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("imageUrl", url).putExtra("imageDesc", "Stand 12");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void rotateCyclesThroughQuarterTurns() {
        FullImageView activity = open(FullImageView.class, photo.getPath());
        assertEquals("Stand 12", ((TextView) activity.findViewById(R.id.description)).getText().toString());
        List<Float> angles = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.rotateBtn).performClick();
            angles.add(activity.rotation);
        }
        // Each press adds 90; the fifth press after 360 gives 90, not 450, so the angle wraps only
        // after it has reached 360.
        assertEquals(Arrays.asList(90f, 180f, 270f, 360f, 90f), angles);
    }

    private static void touch(View view, long time, int action, float x, float y) {
        // Down time and event time are both set to time, so each call is a separate event and the
        // gaps between calls decide what the view reads as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void doubleTapZoomsAndDragStaysWithinTheImage() throws Exception {
        FullImageActivity activity = open(FullImageActivity.class, "file://" + photo.getPath());
        TextView status = activity.findViewById(R.id.full_image_status);
        TestSupport.waitFor(() -> status.getVisibility() == View.GONE);
        TouchImageView image = activity.findViewById(R.id.full_image);
        float[] reported = new float[9];

        long t = SystemClock.uptimeMillis();
        float cx = image.viewWidth / 2f, cy = image.viewHeight / 2f;
        // Two taps 100 ms apart at the centre of the view form a double tap.
        touch(image, t, MotionEvent.ACTION_DOWN, cx, cy);
        touch(image, t + 50, MotionEvent.ACTION_UP, cx, cy);
        touch(image, t + 150, MotionEvent.ACTION_DOWN, cx, cy);
        touch(image, t + 200, MotionEvent.ACTION_UP, cx, cy);
        // Waits until the zoom has settled: no gesture is active and the zoom equals maxScale.
        TestSupport.waitFor(() -> image.state == ZoomState.NONE && image.currentZoom == image.maxScale);
        assertEquals(image.maxScale, image.currentZoom, 0.001);
        image.getImageMatrix().getValues(reported);
        // This checks the matrix the view actually draws with, not only the currentZoom field.
        assertTrue(reported[Matrix.MSCALE_X] > 1); // the view shows the zoomed matrix

        // Dragged far right and down, the image's top-left corner stops at the view's.
        t = SystemClock.uptimeMillis();
        touch(image, t, MotionEvent.ACTION_DOWN, 10, 10);
        // Ten moves of 300 px each end at (3010, 3010), far past any real image edge.
        for (int i = 1; i <= 10; i++) touch(image, t + 100 * i, MotionEvent.ACTION_MOVE, 10 + 300 * i, 10 + 300 * i);
        touch(image, t + 2000, MotionEvent.ACTION_UP, 3010, 3010);
        image.getImageMatrix().getValues(reported);
        // The zoomed image is wider than the view, so its left edge is held at the view's left
        // edge and x translation stops at 0.
        assertEquals(0, reported[Matrix.MTRANS_X], 0.5);
        // If the zoomed image is shorter than the view, y may go as far as the leftover gap;
        // otherwise it stops at 0.
        assertTrue(reported[Matrix.MTRANS_Y] <= Math.max(0, image.viewHeight - image.getImageHeight()) + 0.5);
        assertTrue(image.getImageWidth() > image.viewWidth);
    }

    @Test
    public void fullImageTellsWhenThePhotoFails() throws Exception {
        FullImageActivity activity = open(FullImageActivity.class, "file:///no/such/photo.png");
        TextView status = activity.findViewById(R.id.full_image_status);
        // A missing file makes the status text change to the failure message rather than
        // disappear.
        TestSupport.waitFor(() -> status.getText().toString().equals("Error Loading Image"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bottomLockedImageShowsABitmapSetAfterLayout() {
        BottomLockedImageView view = new BottomLockedImageView(RuntimeEnvironment.getApplication(), null);
        // Layout comes before setImageBitmap, which is the order the test name checks.
        view.layout(0, 0, 200, 400);
        Bitmap image = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        view.setImageBitmap(image);
        Bitmap shown = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // The bottom-centre pixel of the 200x400 view must be red, so the 100x300 bitmap has to
        // reach the view's bottom edge.
        assertEquals(Color.RED, shown.getPixel(100, 399));
    }

    @Test
    public void phoneBackgroundKeepsItsLastImageAtZeroSize() {
        PhoneBackgroundView view = new PhoneBackgroundView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 100, 200);
        // A second layout with zero width must not recycle the background bitmap left over from
        // the 100x200 layout.
        view.layout(0, 0, 0, 200);
        assertFalse(view.background.isRecycled());
    }
}
