/*
 * Draws a pulsing circle loader. setRunning(true) builds an endlessly repeating one-second
 * ValueAnimator from 0 to 1, and LoadingUpdateListener copies each value into fraction and
 * redraws. onDraw fills the whole view and draws a circle at the centre whose radius is fraction
 * times half the width, so the circle grows from nothing to the full width once a second.
 * setRunning(false) cancels and drops the animator, and the following redraw paints nothing.
 */
package au.com.welvavan.evie.Models;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ANLoadingView extends View {
    float rotation = 0;
    float centerX = 0;
    float centerY = 0;
    float offset = 0;
    float baseRadius = 20;
    /**
     * Current animation progress from 0 to 1. It is package-private because LoadingUpdateListener
     * writes it on every animation frame.
     */
    float fraction;
    /**
     * True gives a black fill with a dark grey circle, and false gives a grey fill (the same
     * 68,68,68 as DKGRAY) with a black circle.
     */
    boolean blackBackground = true;
    private Paint darkPaint;
    private Paint lightPaint;
    private ValueAnimator animator;

    public ANLoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initPaints();
    }

    private void initPaints() {
        offset = 0;
        darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        darkPaint.setColor(Color.BLACK);
        lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lightPaint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // With no animator (before the first start or after a stop), nothing is drawn and the view
        // stays transparent.
        if (animator == null) return;

        if (blackBackground) {
            canvas.drawARGB(255, 0, 0, 0);
            canvas.drawCircle(centerX, centerY, fraction * centerX, lightPaint);
        }
        else {
            canvas.drawARGB(255, 68, 68, 68);
            canvas.drawCircle(centerX, centerY, fraction * centerX, darkPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2.0f;
        centerY = h / 2.0f;
    }

    @SuppressLint("NewApi")
    public void setRunning(boolean start)
    {
        // A second start while running is ignored, so only one animator ever drives fraction.
        if (start && (animator != null)) return;
        if (!start)
        {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new LoadingUpdateListener(this));
        animator.addListener(new LoadingAnimatorListener(this));
        animator.start();
    }
}
