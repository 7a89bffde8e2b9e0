/*
 * View that fills a rectangle from its left edge across percent of its width in the bar colour.
 * Nothing draws until setBarColour has been called and percent is non-zero. setPercent takes a
 * fraction and redraws: 0.25 on a 200 px view fills 50 px.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ResultBar extends View
{
    private float percent;
    private Paint barPaint;

    public ResultBar(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        percent = 0.0F;
    }

    protected void onDraw(Canvas canvas)
    {
        if(barPaint != null && percent != 0.0F)
            canvas.drawRect(0.0F, 0.0F, (int)(percent * (float)getWidth()), getHeight(), barPaint);
    }

    public void setBarColour(int colour)
    {
        barPaint = new Paint();
        barPaint.setColor(colour);
    }

    public void setPercent(float fraction)
    {
        percent = fraction;
        invalidate();
    }
}
