package au.com.welvavan.evie.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import util.AppPrefs;

/**
 * Displays a badge with a circular colour background and text on top. It can be shown with a
 * pop-in animation when made visible.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context) {
        super(context);
    }

    private Paint fillPaint, borderPaint;

    /**
     * Set the colours of the fill and border of the shape on which the text is drawn
     *
     * @param fillColour   ARGB colour of fill area
     * @param strokeColour ARGB colour of border area. A value of pure transparent (0x00 00 00 00) will result in no border being drawn
     */
    public void setColours(int fillColour, int strokeColour) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColour);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(strokeColour);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(AppPrefs.toPx(2, getContext()));
        invalidate();
    }

    /**
     * The pop-in only runs when the badge was not already visible, so repeated calls while it is
     * shown do not restart the animation.
     */
    public void showWithAnimation() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            // The badge starts at a tenth of full size, turned a quarter turn anticlockwise. The
            // overshoot interpolator then goes briefly past 1.0 before settling at full size and
            // zero rotation.
            setScaleX(0.1f);
            setScaleY(0.1f);
            setRotation(-90);
            this.animate()
                    .setInterpolator(new OvershootInterpolator())
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .rotation(0)
                    .start();
        }
    }

    /**
     * Circles are drawn before super.onDraw so the text lands on top. The radius is half the
     * canvas width; the height is not considered.
     */
    protected void onDraw(Canvas canvas) {

        // Both paints stay null until setColours or setCircleColour is called, and only the text
        // is drawn until then.
        if (fillPaint != null) {
            canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, canvas.getWidth() / 2f, fillPaint);
        }
        if (borderPaint != null) {
            canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, canvas.getWidth() / 2f, borderPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Replace the fill of the circle with a new colour; any border is kept
     * @param colour ARGB colour of fill area
     */
    public void setCircleColour(int colour) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(colour);

        invalidate();
    }
}
