/*
 * Draws one filled circle in a square view that can be recoloured through the secondary colour
 * target interface; setSecondaryColor rebuilds the paint and invalidates, so the next onDraw uses
 * the new colour.
 */
package au.com.welvavan.evie.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import theme.SecondaryColorTarget;

public class CircleColorView extends View implements SecondaryColorTarget {

    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColour();
    }

    private Paint fillPaint;
    private int secondaryColor;

    private void initColour() {

        // Red in the layout preview so the circle can be seen, white at runtime until a colour is
        // set.
        if (isInEditMode())
            secondaryColor = Color.RED;
        else
            secondaryColor = Color.WHITE;

        updatePaint();
    }

    private void updatePaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(secondaryColor);
    }

    protected void onDraw(Canvas canvas) {

        canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, canvas.getWidth() / 2f, fillPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the sizes are read, not the modes, and the smaller one becomes both sides, e.g.
        // 300×200 measures as 200×200.
        int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasure = MeasureSpec.getSize(heightMeasureSpec);

        int wantedSize = widthMeasure > heightMeasure ? heightMeasure : widthMeasure;
        setMeasuredDimension(wantedSize, wantedSize);
    }

    @Override
    public void setSecondaryColor(int color) {
        secondaryColor = color;
        updatePaint();
        invalidate();
    }
}
