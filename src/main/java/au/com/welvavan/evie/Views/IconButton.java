package au.com.welvavan.evie.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view which has an icon image layered over the top. The icon is placed in a square
 * inset by 20% of the view height. Use setIcon to pass in the source bitmap.
 */

public class IconButton extends TextView {

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Bitmap icon;
    private RectF iconBounds;

    /**
     * Neither setter invalidates, so the icon appears on the next redraw.
     */
    public void setIcon(Bitmap source) {
        icon = source;
    }

    /**
     * A new bitmap is decoded on every call.
     */
    public void setIcon(int resourceID) {
        icon = BitmapFactory.decodeResource(getResources(), resourceID);
    }

    protected void onDraw(Canvas canvas) {
        // The icon is drawn after the text so it sits on top.
        super.onDraw(canvas);

        if (icon != null && iconBounds != null)
            canvas.drawBitmap(icon, null, iconBounds, null);

    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // The bounds come from the height only, so the square hugs the left. A height of 100 gives
        // a 60x60 square from (20,20) to (80,80).
        float factor = 0.8f;
        float startFraction = 0.2f;

        iconBounds = new RectF(h * startFraction, h * startFraction,
                h * factor, h * factor);
    }
}
