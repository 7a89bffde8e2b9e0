/*
 * Copies each animated value (0 to 1) into ANLoadingView.fraction and invalidates, so each frame
 * redraws the pulsing circle.
 */
package au.com.welvavan.evie.Models;

import android.animation.ValueAnimator;

class LoadingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ANLoadingView view;

    LoadingUpdateListener(ANLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        view.fraction =  (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
