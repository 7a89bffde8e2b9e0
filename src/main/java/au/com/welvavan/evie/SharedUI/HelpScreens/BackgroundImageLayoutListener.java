/*
 * Runs once after the first layout, scaling the background image so its drawable's height fills
 * the view's height, then unregisters itself.
 */
package au.com.welvavan.evie.SharedUI.HelpScreens;

import android.graphics.Matrix;
import android.view.ViewTreeObserver;

class BackgroundImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final HelpScreenActivity activity;
    BackgroundImageLayoutListener(HelpScreenActivity helpScreenActivity) {
        activity = helpScreenActivity;
    }

    public void onGlobalLayout()
    {
        // Example: a 2000 px tall view showing a 1000 px tall drawable gives scale 2, applied to
        // both axes so the aspect ratio holds.
        float scale = (float)activity.backgroundImage.getMeasuredHeight() / (float)activity.backgroundImage.getDrawable().getIntrinsicHeight();
        Matrix matrix = activity.backgroundImage.getImageMatrix();
        matrix.setScale(scale, scale);
        activity.backgroundImage.setImageMatrix(matrix);
        activity.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
