/*
 * ImageView whose height follows the drawable's aspect ratio and which takes part in a parallax
 * effect. onMeasure keeps the width from the spec. The height comes from aspectRatio when it is
 * above 0, or otherwise from the drawable's intrinsic proportions. setParallaxOffset stores an
 * offset that onDraw uses to cut that many pixels off the bottom and shift the image up by half of
 * it.
 */
package au.com.welvavan.evie.Models;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import parallax.ParallaxView;

public class ScalableImageView extends ImageView implements ParallaxView
{
    public boolean enabled = true;
    /**
     * When there is no drawable, true sizes the view from the width and aspectRatio, and false
     * measures it as 0x0.
     */
    public boolean useAspectRatioWhenEmpty = false;
    /**
     * Height as a fraction of width. For example, 0.5 on a 1000 px width gives 500 px, and it
     * overrides the drawable's own ratio.
     */
    public float aspectRatio = 0.0f; //0 = no ratio set
    private int parallaxOffset = 0;

    public ScalableImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ScalableImageView(Context context)
    {
        super(context);
    }

    @Override
    public int getParallaxOffset()
    {
        return parallaxOffset;
    }

    @Override
    public void setParallaxOffset(int offset)
    {
        // An unchanged offset skips the redraw.
        if (offset == parallaxOffset) return;
        parallaxOffset = offset;
        invalidate();
    }

    @Override
    public View getView()
    {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // An offset as tall as the canvas would leave nothing visible, so drawing is skipped.
        if (parallaxOffset >= canvas.getHeight()) return;

        canvas.save();
        // With a 600 px canvas and an offset of 100, the clip is 500 px tall and the image moves
        // up 50 px. An offset of 101 also moves it 50 px, because of integer division.
        canvas.clipRect(0, 0, canvas.getWidth(), (canvas.getHeight() - parallaxOffset));
        canvas.translate(0, parallaxOffset / -2);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable d = this.getDrawable();
            if (d == null) {
                if (useAspectRatioWhenEmpty) {
                    int width = MeasureSpec.getSize(widthMeasureSpec);
                    setMeasuredDimension(width, (int) (width * aspectRatio));
                } else {
                    setMeasuredDimension(0, 0);
                }
                return;
            }
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a 2000x1000 drawable at a width of 1080 gives a height of 540.
            int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            setMeasuredDimension(width, (aspectRatio > 0) ? (int) (width * aspectRatio) : height);
        }
        catch (Exception ex)
        {
            // Any failure, such as a zero intrinsic width, clears enabled and falls back to
            // ImageView's own measuring.
            enabled = false;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
