/*
 * After the first layout, shifts the done button down by its own measured height and unregisters;
 * page scrolls later move it back toward translation 0.
 */
package au.com.welvavan.evie.SharedUI.HelpScreens;

import android.view.ViewTreeObserver;

class DoneButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final HelpScreenActivity activity;

    DoneButtonLayoutListener(HelpScreenActivity helpScreenActivity)
    {
        activity = helpScreenActivity;
    }

    public void onGlobalLayout()
    {
        activity.doneButton.setTranslationY(activity.doneButton.getMeasuredHeight());
        activity.doneButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
