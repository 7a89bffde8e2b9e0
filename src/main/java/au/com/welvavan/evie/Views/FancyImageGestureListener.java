package au.com.welvavan.evie.Views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap zooms in on the tapped point, or back out to fit.
 */
class FancyImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FancyImageView view;

    FancyImageGestureListener(FancyImageView _view) {
        view = _view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        view.toggleZoom(e.getX(), e.getY());
        return true;
    }
}
