package au.com.welvavan.evie.Views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * At the end of the zoom-in, keeps the image within bounds and lets touches through again.
 */
class CenterEndListener extends AnimatorListenerAdapter {
    final FancyImageView view;

    CenterEndListener(FancyImageView _view) {
        view = _view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.clampToBounds();
    }
}
