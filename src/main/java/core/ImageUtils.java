/*
 * Two static helpers: one decodes an image file by its path, and the other rasterises a drawable
 * resource and recolours every visible pixel with a single colour.
 */
package core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers.
 */
public class ImageUtils {
    /** The image file at the path, null when it can't be read. */
    public static Bitmap loadBitmap(Context context, String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** The drawable drawn in one colour, its shape kept. */
    public static Bitmap tintedBitmap(Context context, int drawableRes, int colour) {
        Drawable drawable = context.getResources().getDrawable(drawableRes, null);
        // Drawables without an intrinsic size report -1, so the size is clamped to 1 and
        // createBitmap always gets a positive size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        Paint paint = new Paint();
        // SRC_IN keeps the alpha of each drawn pixel and replaces its colour with the given one,
        // so the drawable's outline and transparency are kept.
        paint.setColorFilter(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN));
        Bitmap tinted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
        bitmap.recycle();
        return tinted;
    }
}
