package parallax;

import android.view.View;

/**
 * A view that a scrolling parent shifts by an offset for a parallax effect.
 */
public interface ParallaxView {
    int getParallaxOffset();

    void setParallaxOffset(int offset);

    View getView();
}
