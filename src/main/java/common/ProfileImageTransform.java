/*
 * Centre-crops the bitmap to a square, then paints that square through a clamped bitmap shader as
 * a filled circle on a new transparent bitmap. The source and the intermediate square are both
 * recycled, so only the round result survives.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops a profile picture to a circle, as large as its shorter side.
 */
public class ProfileImageTransform implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // A 300x200 source gives size 200 and offsets (50, 0), so the middle 200x200 is kept.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // Bitmap.createBitmap may return the source itself when the crop covers all of it, and the
        // source is recycled just below.
        if (square != source) {
            square.recycle();
        }
        source.recycle();
        return round;
    }

    @Override
    public String key() {
        // Picasso uses this key to cache the transformed result apart from the plain image.
        return "round";
    }
}
