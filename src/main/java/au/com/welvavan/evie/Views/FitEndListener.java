package au.com.welvavan.evie.Views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * At the end of the zoom back to fit, lets touches through again.
 */
class FitEndListener extends AnimatorListenerAdapter {
    final FancyImageView view;

    FitEndListener(FancyImageView _view) {
        view = _view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.enableInteraction();
    }
}
