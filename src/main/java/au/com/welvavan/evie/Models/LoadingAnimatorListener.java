package au.com.welvavan.evie.Models;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Swaps the loading view's colours at each repeat, so every new circle grows over the colour the
 * last one filled.
 */
class LoadingAnimatorListener extends AnimatorListenerAdapter {
    final ANLoadingView view;

    LoadingAnimatorListener(ANLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        view.blackBackground = !view.blackBackground;
    }
}
