/*
 * A RelativeLayout column that snaps back to stored bounds when an animation ends and asks its
 * listener for focus when a touch starts inside it. setDefaults must run after the column has been
 * laid out; otherwise relayout restores zero bounds.
 */
package au.com.welvavan.evie.TabletUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import common.FocusRequestListener;

public class TabletColumn extends RelativeLayout {
    private FocusRequestListener focusListener = null;
    private int top = 0;
    private int bottom = 0;
    private int left = 0;
    private int right = 0;

    public TabletColumn(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Restores the bounds saved by setDefaults and also writes the width into the layout params.
     */
    public void relayout() {
        ((RelativeLayout.LayoutParams) getLayoutParams()).width = this.right - this.left;
        layout(this.left, this.top, this.right, this.bottom);
    }

    @Override
    protected void onAnimationEnd() {
        relayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Focus is requested at the start of a touch. Returning false
        // lets the children still receive the events.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.focusListener != null) {
            this.focusListener.requestFocus();
        }
        return false;
    }

    /**
     * For example, a leftMargin of 200 and a width of 400 give left 200 and right 600, so relayout
     * keeps the width at 400. The parent must be a RelativeLayout for the cast.
     */
    public void setDefaults(int leftMargin) {
        ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin = leftMargin;
        this.top = getTop();
        this.bottom = getBottom();
        this.left = leftMargin;
        this.right = leftMargin + getWidth();
    }

    public void setFocusRequestListener(FocusRequestListener focusRequestListener) {
        this.focusListener = focusRequestListener;
    }
}
