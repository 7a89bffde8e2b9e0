/*
 * Draws a background composed once per size into an ARGB_8888 bitmap the size of the view: a
 * configured fill colour, then a footer image scaled to the width and anchored to the bottom, then
 * a top image scaled to the width. onDraw only copies that bitmap; before the first positive size
 * change it logs a warning and draws nothing.
 */
package au.com.welvavan.evie.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import util.AppConfig;
import core.ImageUtils;
import util.Logger;

public class PhoneBackgroundView extends View {

    public PhoneBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    Paint paint;

    private void initPaint() {
        paint = new Paint();
        paint.setFilterBitmap(true);
    }

    Bitmap background;

    private void rebuildBackground() {

        Logger.d("Rebuilding Menu");

        // The previous bitmap is recycled before it is replaced, so nothing else may still hold
        // it.
        if(background != null) {
            background.recycle();
        }

        AppConfig appConfig = AppConfig.getInstance(getContext());

        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        background = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        canvas.drawColor(appConfig.getColour(2));

        // add a background image anchored to the bottom
        String footerBackgroundUrl = appConfig.getResourcePath(3, 1, 102);

        // Null paths and paths of 3 or fewer characters are skipped.
        if (footerBackgroundUrl != null && footerBackgroundUrl.length() > 3) {
            Bitmap bgImg = ImageUtils.loadBitmap(getContext(), footerBackgroundUrl);
            if (bgImg != null) {

                // E.g. width 1080 and a 540×300 image give scale 2 and height 600, drawn from h -
                // 600 to h.
                float scale = (float)getWidth() / bgImg.getWidth();
                int effectiveHeight = (int) (bgImg.getHeight() * scale);

                RectF rect = new RectF(0, getHeight() - effectiveHeight, getWidth(), getHeight());
                canvas.drawBitmap(bgImg, null, rect, bitmapPaint);
                bgImg.recycle();
            }
        }

        float ratio = (float)getHeight() / getWidth();

        String backgroundUrl = "";

        // Views at least twice as tall as wide, e.g. 1080×2340 with ratio 2.17, try resource 111
        // first; a null or empty result falls back to resource 101.
        if(ratio >= 2.0f) {
            backgroundUrl = appConfig.getResourcePath(3, 1, 111);
        }

        if(backgroundUrl == null || backgroundUrl.equals("")) {
            backgroundUrl = appConfig.getResourcePath(3, 1, 101);
        }

        // The top image is drawn after the footer, so it covers the footer wherever they overlap.
        if (backgroundUrl != null && backgroundUrl.length() > 3) {
            Bitmap bgImg = ImageUtils.loadBitmap(getContext(), backgroundUrl);
            if (bgImg != null) {
                float scale = (float)getWidth() / bgImg.getWidth();
                RectF rect = new RectF(0, 0, getWidth(), bgImg.getHeight() * scale);
                canvas.drawBitmap(bgImg, null, rect, bitmapPaint);
                bgImg.recycle();
            }
        }
    }

    protected void onDraw(Canvas canvas) {

        if(background == null) {
            Log.w("APP", "Background not created");
            return;
        }

        canvas.drawBitmap(background, 0, 0, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A view with no width or height keeps its last background.
        if (w > 0 && h > 0) rebuildBackground();
    }
}
