/*
 * Shows a circular progress ring that fades out when stopped. onSizeChanged sizes a centred square
 * from the shorter side and then builds both paints, which need the stroke width it computes.
 * setCurrent sets the value, and onDraw draws a grey track with an orange arc for current/max from
 * 12 o'clock. The view starts GONE and is only drawn once setRunning(true) has set running.
 */
package au.com.welvavan.evie.Models;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ANProgressLoadingView extends View {
    /**
     * Radius and stroke width as fractions of the shorter side. For example, a 1080x1920 view gets
     * a radius of 324 and a stroke of 5.4 px.
     */
    private static float radiusRatio = 0.3f;
    private static float strokeRatio = 0.005f;
    private float max = 100;
    private float current = 0;
    private boolean running = false;
    private float radius;
    private float strokeWidth;
    private RectF bounds;
    private Paint trackPaint;
    private Paint progressPaint;

    public ANProgressLoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(0xffd2d2d2);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(0xfff26522);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    public float getCurrentRotation() {
        // For example, current 25 with max 100 gives 90 degrees, which is a quarter ring.
        return (current / max) * 360f;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (!running) return;
        float arc = getCurrentRotation();
        canvas.drawOval(bounds, trackPaint);
        // -90 starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(bounds, -90, arc, false, progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > h) {
            radius = radiusRatio * h;
            strokeWidth = strokeRatio * h;
        }
        else {
            radius = radiusRatio * w;
            strokeWidth = strokeRatio * w;
        }
        // w / 2 is integer division, so a width of 1081 centres at 540. For 1080x1920 with radius
        // 324, bounds are (216, 636, 864, 1284).
        bounds = new RectF((w / 2) - radius, (h / 2) - radius, (w / 2) + radius, (h / 2) + radius);
        // Paints are rebuilt after every size change so their stroke width follows the new size.
        initPaints();
    }

    public void setCurrent(int current)
    {
        float newVal = current;
        // An unchanged value skips the redraw.
        if (newVal == this.current) return;
        this.current = newVal;
        invalidate();
    }

    public void setRunning(boolean start)
    {
        // A stop leaves running set, so the ring is still drawn while it fades out.
        running |= start;
        if (start) {
            // Drops a finished fade-out, whose fill-after would keep the ring at alpha 0.
            clearAnimation();
            setVisibility(View.VISIBLE);
            invalidate();
        }
        else {
            Animation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(1000);
            // Keeps alpha at 0 after the fade until the next start, and visibility is not changed
            // here.
            fadeOut.setFillAfter(true);
            this.startAnimation(fadeOut);
        }
    }
}
