/*
 * Draws the image content over an anti-aliased filled circle centred in the view; the fill colour
 * starts from the app configuration and can be swapped with setCircleColour.
 */
package au.com.welvavan.evie.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import util.AppConfig;

public class CircleButtonView extends ImageView {

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    Paint fillPaint;

    private void initPaint() {

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(AppConfig.getInstance(getContext()).getColour(29));
    }

    protected void onDraw(Canvas canvas) {

        // The radius comes from the shorter side so the circle fits, e.g. a 120×80 canvas gives
        // radius 40.
        final float bounding = canvas.getWidth() > canvas.getHeight() ? canvas.getHeight() : canvas.getWidth();
        canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, bounding / 2, fillPaint);
        super.onDraw(canvas);
    }

    public void setCircleColour(int colour) {
        fillPaint.setColor(colour);
    }
}
