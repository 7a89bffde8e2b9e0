package au.com.welvavan.evie.Views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view whose image fits the view at zoom 1 and can be pinched or double-tapped up to
 * maxScale, dragged and flung, always kept within the view.
 */
public class TouchImageView extends ImageView {
    // A pinch may go a quarter past the limits before onScaleEnd animates back.
    private static final float STRETCH = 0.25f;

    Context context;
    Matrix matrix = new Matrix();
    float[] matrixValues = new float[9];
    ZoomState state = ZoomState.NONE;
    float currentZoom = 1;
    float minScale = 1;
    float maxScale = 3;
    int viewWidth;
    int viewHeight;
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    GestureDetector.OnDoubleTapListener doubleTapListener;
    OnTouchListener userTouchListener;
    FlingAnimation fling;
    // The image's size in the view at zoom 1.
    private float fitWidth;
    private float fitHeight;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        gestureDetector = new GestureDetector(context, new TouchGestureListener(this));
        super.setOnTouchListener(new TouchListener(this));
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        userTouchListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    /** Zoom 1: the whole image centred in the view. */
    private void fitImageToView() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float scale = Math.min((float) viewWidth / d.getIntrinsicWidth(), (float) viewHeight / d.getIntrinsicHeight());
        fitWidth = scale * d.getIntrinsicWidth();
        fitHeight = scale * d.getIntrinsicHeight();
        currentZoom = 1;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - fitWidth) / 2, (viewHeight - fitHeight) / 2);
        setImageMatrix(matrix);
        notifyMatrixChanged();
    }

    float getImageWidth() {
        return fitWidth * currentZoom;
    }

    float getImageHeight() {
        return fitHeight * currentZoom;
    }

    void setState(ZoomState state) {
        this.state = state;
    }

    void postAnimation(Runnable runnable) {
        postOnAnimation(runnable);
    }

    /** A change of the matrix is shown at once. */
    void notifyMatrixChanged() {
        setImageMatrix(matrix);
    }

    /** Multiplies the zoom by deltaScale around the focus, within min/max (or a little past them when stretching). */
    void scaleImage(double deltaScale, float focusX, float focusY, boolean stretch) {
        float lower = stretch ? minScale * (1 - STRETCH) : minScale;
        float upper = stretch ? maxScale * (1 + STRETCH) : maxScale;
        float oldZoom = currentZoom;
        currentZoom *= deltaScale;
        if (currentZoom > upper) {
            currentZoom = upper;
        } else if (currentZoom < lower) {
            currentZoom = lower;
        }
        float factor = currentZoom / oldZoom;
        matrix.postScale(factor, factor, focusX, focusY);
        fixScaleTrans();
    }

    /** Moves the image back so it covers the view where it is larger, and stays inside where smaller. */
    void fixTrans() {
        matrix.getValues(matrixValues);
        float fixX = getFixTrans(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth());
        float fixY = getFixTrans(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight());
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    /** As fixTrans, and a side smaller than the view is centred. */
    void fixScaleTrans() {
        fixTrans();
        matrix.getValues(matrixValues);
        if (getImageWidth() < viewWidth) {
            matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
        }
        if (getImageHeight() < viewHeight) {
            matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
        }
        matrix.setValues(matrixValues);
    }

    private float getFixTrans(float trans, float viewSize, float contentSize) {
        float min = Math.min(0, viewSize - contentSize);
        float max = Math.max(0, viewSize - contentSize);
        if (trans < min) return min - trans;
        if (trans > max) return max - trans;
        return 0;
    }

    /** A drag moves the image only along a side where it is larger than the view. */
    float getFixDragTrans(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    /** The image pixel under a view point, clipped to the image when asked. */
    PointF transformTouchToBitmap(float x, float y, boolean clipToBitmap) {
        matrix.getValues(matrixValues);
        Drawable d = getDrawable();
        float width = d.getIntrinsicWidth();
        float height = d.getIntrinsicHeight();
        float bx = (x - matrixValues[Matrix.MTRANS_X]) * width / getImageWidth();
        float by = (y - matrixValues[Matrix.MTRANS_Y]) * height / getImageHeight();
        if (clipToBitmap) {
            bx = Math.min(Math.max(bx, 0), width);
            by = Math.min(Math.max(by, 0), height);
        }
        return new PointF(bx, by);
    }

    /** The view point where an image pixel is shown. */
    PointF transformBitmapToTouch(float bx, float by) {
        matrix.getValues(matrixValues);
        Drawable d = getDrawable();
        float x = matrixValues[Matrix.MTRANS_X] + getImageWidth() * bx / d.getIntrinsicWidth();
        float y = matrixValues[Matrix.MTRANS_Y] + getImageHeight() * by / d.getIntrinsicHeight();
        return new PointF(x, y);
    }
}
