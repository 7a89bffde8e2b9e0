package au.com.welvavan.evie.SharedUI.HelpScreens;

import android.graphics.Matrix;
import android.view.ViewTreeObserver;

class BackgroundImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final HelpScreenActivity activity;
    BackgroundImageLayoutListener(HelpScreenActivity help_screen_activity) {
        activity = help_screen_activity;
    }

    /**
     * Scales the image to the view height. For example, a 2000 px image in a 1000 px view gets
     * 0.5, and the width keeps the same ratio. This runs only once.
     */
    public void onGlobalLayout()
    {
        float f = (float)activity.backgroundImage.getMeasuredHeight() / (float)activity.backgroundImage.getDrawable().getIntrinsicHeight();
        Matrix matrix = activity.backgroundImage.getImageMatrix();
        matrix.setScale(f, f);
        activity.backgroundImage.setImageMatrix(matrix);
        activity.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
