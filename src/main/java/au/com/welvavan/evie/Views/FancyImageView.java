/*
 * Shows an image under a transform matrix that the user can drag, pinch-zoom and toggle between a
 * fitted view and a 2× zoom, animating jumps with ObjectAnimator on the imageMatrix property and
 * MatrixEvaluator. drawMatrix holds the target transform: gestures snapshot it into startMatrix
 * and rebuild it from that snapshot on each move. The interactive flag gates touch handling;
 * toggleZoom and ACTION_UP clear it, while clampToBounds and enableInteraction set it.
 */
package au.com.welvavan.evie.Views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import core.MatrixEvaluator;

public class FancyImageView extends ImageView {
    Matrix drawMatrix = new Matrix();
    private Matrix startMatrix = new Matrix();
    private GestureDetector gestureDetector;
    /**
     * 0 means no gesture, 1 a one-finger drag, 2 a two-finger pinch.
     */
    private int touchMode = 0;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float startDistance = 1f;
    private float[] pointerCoords = null;
    /**
     * Last pinch ratio that kept the scale in range, reused when a new ratio would leave it.
     */
    private float savedScale = 1f;
    private float fitScale;

    public FancyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures();
    }

    boolean interactive = false;

    private void initGestures() {
        getViewTreeObserver().addOnPreDrawListener(new FancyImagePreDraw(this));
        gestureDetector = new GestureDetector(getContext(), new FancyImageGestureListener(this));
    }

    private void setMidpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x/2, y/2);
    }

    /**
     * Calculate the scale needed to best fit the image in the view while keeping the same
     * scale on both axes.
     */
    final void computeFitScale() {
        Drawable d = this.getDrawable();
        if (d == null)
            return;

        // E.g. a 1080×1920 view and a 2000×1000 image give min(0.54, 1.92) = 0.54, limited by
        // width.
        fitScale = Math.min((float) this.getWidth() / d.getIntrinsicWidth(),
                (float) this.getHeight() / d.getIntrinsicHeight());
    }

    private float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void zoomToPoint(float x, float y) {

        // These offsets move point (x, y) of the untransformed image to the view centre, and
        // scaling by 2 around that centre keeps it there; width 1000 and x = 200 give xOffset 300.
        float xOffset = (-x + this.getWidth() / 2f);
        float yOffset = (-y + this.getHeight() / 2f);

        drawMatrix = new Matrix();

        drawMatrix.setTranslate(xOffset, yOffset);
        drawMatrix.postScale(2, 2, getWidth() / 2f, getHeight() / 2f);

        ObjectAnimator imageTransform = ObjectAnimator.ofObject(this, "imageMatrix", new MatrixEvaluator(), this.getImageMatrix(), drawMatrix);
        imageTransform.setDuration(1000);
        imageTransform.start();
    }

    protected void clampToBounds() {
        float[] values = new float[9];
        drawMatrix.getValues(values);

        float leftEdge = values[Matrix.MTRANS_X];
        float topEdge = values[Matrix.MTRANS_Y];

        boolean xInBounds = false;
        boolean inBounds = false;

        // The image's left and top edges may go no further right or down than the view centre, and
        // its right and bottom edges no further left or up than it.
        float maxLeftEdge = -(getDrawable().getIntrinsicWidth() * values[Matrix.MSCALE_X] - getWidth() / 2f);
        // E.g. a 1000 px wide image at scale 2 in a 1080 px view gives maxLeftEdge -(2000 - 540) =
        // -1460, so the left edge may lie between -1460 and 540.
        float maxTopEdge = -((getDrawable().getIntrinsicHeight() * values[Matrix.MSCALE_Y]) - getHeight() / 2f);

        if (leftEdge > getWidth() / 2f) {
            values[Matrix.MTRANS_X] = getWidth() / 2f;
        } else if (leftEdge < maxLeftEdge) {
            values[Matrix.MTRANS_X] = maxLeftEdge;
        } else
            xInBounds = true;

        if (topEdge > getHeight() / 2f) {
            values[Matrix.MTRANS_Y] = getHeight() / 2f;
        } else if (topEdge < maxTopEdge) {
            values[Matrix.MTRANS_Y] = maxTopEdge;
        } else
            inBounds = xInBounds;

        // animate back only when either axis had to be clamped
        if (!inBounds) {
            drawMatrix.setValues(values);
            ObjectAnimator imageTransform = ObjectAnimator.ofObject(this, "imageMatrix", new MatrixEvaluator(), this.getImageMatrix(), drawMatrix);
            imageTransform.setDuration(400);
            imageTransform.start();
        }
        interactive = true;
    }

    protected void toggleZoom(float x, float y) {

        float[] values = new float[9];
        drawMatrix.getValues(values);

        // Exact float comparison: any other scale, such as one left by a pinch, takes the zoom-out
        // branch.
        if (values[Matrix.MSCALE_X] == fitScale) {

            interactive = false;
            // The tap is mapped into image pixels, then negated and shifted by half the view so
            // that point lands at the centre; translation 0, scale 0.54 and x = 270 give image x
            // 500 and xOffset 40.
            float xOffset = -(x - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X];
            float yOffset = -(y - values[Matrix.MTRANS_Y]) / values[Matrix.MSCALE_Y];

            xOffset += this.getWidth() / 2f;
            yOffset += this.getHeight() / 2f;

            drawMatrix = new Matrix();

            drawMatrix.setTranslate(xOffset, yOffset);

            drawMatrix.postScale(2, 2, getWidth() / 2f, getHeight() / 2f);
            ObjectAnimator imageTransform = ObjectAnimator.ofObject(this, "imageMatrix", new MatrixEvaluator(), this.getImageMatrix(), drawMatrix);
            imageTransform.setDuration(400);
            imageTransform.addListener(new CenterEndListener(this));
            imageTransform.start();
        } else {

            interactive = false;

            // Spare space at fit scale, halved below to centre the image; in the example above
            // yOffset is 1920 - 540 = 1380, so the image sits 690 px down.
            float xOffset = getWidth() - fitScale * getDrawable().getIntrinsicWidth();
            float yOffset = getHeight() - fitScale * getDrawable().getIntrinsicHeight();

            drawMatrix = new Matrix();

            drawMatrix.setScale(fitScale, fitScale);
            drawMatrix.postTranslate(xOffset/2, yOffset/2);

            ObjectAnimator imageTransform = ObjectAnimator.ofObject(this, "imageMatrix", new MatrixEvaluator(), this.getImageMatrix(), drawMatrix);
            imageTransform.setDuration(400);
            imageTransform.addListener(new FitEndListener(this));
            imageTransform.start();
        }
    }

    public void releaseBitmap() {

        Drawable d = this.getDrawable();

        // Only a BitmapDrawable's bitmap is recycled and cleared; that bitmap must not be drawn
        // anywhere else afterwards.
        if (d != null && d instanceof BitmapDrawable) {

            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            bitmap.recycle();
            setImageDrawable(null);
        }
    }

    public void enableInteraction() {
        interactive = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!interactive)
            return false;

        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Moves apply to this snapshot rather than accumulating, so each move uses the
                // total offset from the down point.
                startMatrix.set(drawMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                pointerCoords = null;
                this.setImageMatrix(drawMatrix);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = pointerDistance(event);
                // Fingers 10 px or closer apart do not start a pinch, and touchMode keeps its
                // previous value.
                if (startDistance > 10f) {
                    startMatrix.set(drawMatrix);
                    setMidpoint(midPoint, event);
                    savedScale = 1;
                    touchMode = 2;
                }
                pointerCoords = new float[]{event.getX(0), event.getX(1), event.getY(0), event.getY(1)};
                this.setImageMatrix(drawMatrix);
                break;

            case MotionEvent.ACTION_UP:
                // Further touches are blocked, and a FancyImageRedrawTask is posted to run 50 ms
                // later on this thread's looper.
                interactive = false;
                new Handler().postDelayed(new FancyImageRedrawTask(this), 50);
                // fall through to reset the touch state
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of a pinch ends all handling; the remaining finger does not
                // drag until a new ACTION_DOWN.
                touchMode = 0;
                pointerCoords = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    drawMatrix.set(startMatrix);
                    float translateX = event.getX() - startPoint.x;
                    float translateY = event.getY() - startPoint.y;
                    drawMatrix.postTranslate(translateX, translateY);
                } else if (touchMode == 2) {

                    final float currentDistance = pointerDistance(event);

                    if (currentDistance > 10) {
                        drawMatrix.set(startMatrix);
                        // E.g. fingers 200 px apart at the start and 300 px now give 1.5.
                        float scale = currentDistance / startDistance;

                        drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        final float[] values = new float[9];
                        drawMatrix.getValues(values);
                        // The resulting absolute scale must stay within 0.5 to 3.5; starting at 3,
                        // a ratio of 1.5 would give 4.5, so the last accepted ratio is applied
                        // instead.
                        if (values[Matrix.MSCALE_X] > 3.5f || values[Matrix.MSCALE_X] < 0.5f) {
                            drawMatrix.set(startMatrix);
                            drawMatrix.postScale(savedScale, savedScale, midPoint.x, midPoint.y);
                        } else {
                            savedScale = scale;
                        }
                    }
                }
                this.setImageMatrix(drawMatrix);
                break;
        }
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        computeFitScale();
    }
}
