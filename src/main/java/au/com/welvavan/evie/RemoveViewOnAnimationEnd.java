/*
 * When the overlay animation ends, clears the loader's isAnimating flag, which lets clicks such as
 * the code-only button through again, and removes the overlay from the loader's container.
 */
package au.com.welvavan.evie;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

class RemoveViewOnAnimationEnd extends AnimatorListenerAdapter {
    final View overlayView;
    final Loader loader;

    RemoveViewOnAnimationEnd(Loader loader, View overlayView) {
        this.overlayView = overlayView;
        this.loader = loader;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        loader.isAnimating = false;
        loader.container.removeView(overlayView);
    }
}
