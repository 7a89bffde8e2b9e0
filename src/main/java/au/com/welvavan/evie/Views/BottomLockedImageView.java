package au.com.welvavan.evie.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view which scales the supplied image to fit the width but positions it to always show the bottom
 * section. If this causes any overflow at the top it is cropped
 */
public class BottomLockedImageView extends ImageView {

    private Bitmap image;
    private Rect destRect, sourceRect;

    public BottomLockedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onDraw(Canvas canvas) {

        if (image != null && destRect != null) {
            canvas.drawBitmap(image, sourceRect, destRect, null);
        }
    }

    /**
     * Works out source and destination for the view's size, on each size change and for each new
     * bitmap.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if(image == null)
            return;
        // For example, a 100x300 image in a 200x400 view scales by 2 to 600 high. The 200 surplus
        // view pixels map to 100 source pixels, so the source starts at row 100.
        float scale = (float) w / image.getWidth();
        int effectiveHeight = (int) (image.getHeight() * scale);

        if(effectiveHeight > h) {
            destRect = new Rect(0, 0, w, h);
            sourceRect = new Rect(0, (int)((effectiveHeight - h) / scale), image.getWidth(), image.getHeight());
        } else {
            // A shorter image sits flush with the bottom. A null source rect draws the whole
            // bitmap.
            destRect = new Rect(0, h - effectiveHeight, w, h);
            sourceRect = null;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        image = bm;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }
}
