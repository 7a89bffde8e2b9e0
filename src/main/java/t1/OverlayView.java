package t1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel laid over the floor plan map; subclasses build their content in setupViews.
 */
public abstract class OverlayView extends FrameLayout {
    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    protected abstract void setupViews();

    /** The page script call that undoes what the panel shows on the map, null for none. */
    public String getCloseJs() {
        return null;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** Moves the panel's point to x, y of the shown floor; panels without a point ignore it. */
    public void setPoint(int x, int y) {
    }
}
