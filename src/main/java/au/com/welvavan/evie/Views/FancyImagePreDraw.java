/*
 * A pre-draw listener that sets the image matrix to a centred fit once, then removes itself.
 */
package au.com.welvavan.evie.Views;

import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

/**
 * Once the view has a size and an image, fits the image into it, centred, and stops listening.
 */
class FancyImagePreDraw implements ViewTreeObserver.OnPreDrawListener {
    final FancyImageView view;

    FancyImagePreDraw(FancyImageView _view) {
        view = _view;
    }

    @Override
    public boolean onPreDraw() {
        Drawable d = view.getDrawable();
        // Until the view is measured and has a drawable, each frame draws and the listener stays
        // registered.
        if (d == null || view.getWidth() == 0 || view.getHeight() == 0) return true;
        view.computeFitScale();
        // Example: a 200x100 image in a 400x400 view gives min(2, 4) = 2, drawn 400x200 and offset
        // (0, 100).
        float scale = Math.min((float) view.getWidth() / d.getIntrinsicWidth(), (float) view.getHeight() / d.getIntrinsicHeight());
        view.drawMatrix.setScale(scale, scale);
        view.drawMatrix.postTranslate((view.getWidth() - scale * d.getIntrinsicWidth()) / 2f,
                (view.getHeight() - scale * d.getIntrinsicHeight()) / 2f);
        view.setImageMatrix(view.drawMatrix);
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
