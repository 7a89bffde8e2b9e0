/*
 * After the first layout, moves the swipe hint right by its own measured width, the same position
 * hideSwipeAssist animates to, then unregisters so it runs once.
 */
package au.com.welvavan.evie.SharedUI.HelpScreens;

import android.view.ViewTreeObserver;

class SwipeAssistLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final HelpScreenActivity activity;

    SwipeAssistLayoutListener(HelpScreenActivity helpScreenActivity)
    {
        activity = helpScreenActivity;
    }

    public void onGlobalLayout()
    {
        activity.swipeAssistView.setTranslationX(activity.swipeAssistView.getMeasuredWidth());
        activity.swipeAssistView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
