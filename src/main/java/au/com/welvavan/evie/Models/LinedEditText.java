/*
 * Draws ruled lines under the text of an EditText, like notepaper. The lines are drawn before
 * super.onDraw, so the text is painted over them. There is at least one line per text line, and
 * enough lines to fill the view's height. The pale grey paint is static and shared by every
 * instance.
 */
package au.com.welvavan.evie.Models;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class LinedEditText extends EditText {
    private static Paint linePaint = new Paint();

    static {
        linePaint.setColor(Color.argb(255, 220, 220, 220));
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public LinedEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Rect lineBounds = new Rect();
        // Fills lineBounds with the first line's left and right edges and returns its baseline.
        int firstBaseline = getLineBounds(0, lineBounds);
        int lineHeight = getLineHeight();
        // For example, a 400 px tall view with 50 px lines gets 8 lines even when the text has a
        // single line.
        int numberOfLines = Math.max(getLineCount(), getHeight() / lineHeight);
        for (int i = 0; i < numberOfLines; i++) {
            // Each line sits 5 px below its text baseline, one lineHeight apart.
            float startX = lineBounds.left, startY = firstBaseline + i * lineHeight + 5, stopX = lineBounds.right, stopY = startY;
            canvas.drawLine(startX, startY, stopX ,stopY, linePaint);
        }
        super.onDraw(canvas);
    }
}
