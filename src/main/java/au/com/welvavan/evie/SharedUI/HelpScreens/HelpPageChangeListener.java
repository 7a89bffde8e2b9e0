/*
 * Reacts to help pager events. Any drag or settle cancels the auto-swipe countdown and hides the
 * swipe hint. Selecting a page before the last restarts the countdown, and selecting the last page
 * sets the done button's translation to 0. While scrolling, it pans the background image on phones
 * and slides the done button in step with the swipe between the last two pages.
 */
package au.com.welvavan.evie.SharedUI.HelpScreens;

import android.graphics.Matrix;

import androidx.viewpager.widget.ViewPager;

import au.com.welvavan.Ridge.R;

public class HelpPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final HelpScreenActivity activity;

    public HelpPageChangeListener(HelpScreenActivity helpScreenActivity)
    {
        activity = helpScreenActivity;
    }

    /**
     * Any state but idle cancels the pending hint countdown and hides the hint.
     */
    public void onPageScrollStateChanged(int state)
    {
        if(state != ViewPager.SCROLL_STATE_IDLE)
        {
            activity.autoSwipeTimer.cancel();
            activity.hideSwipeAssist();
        }
    }

    public void onPageSelected(int position)
    {
        // Only the last index, count - 1, passes this test; with 4 pages that is position 3.
        if(position >= -1 + activity.viewPager.getAdapter().getCount())
        {
            activity.doneButton.setTranslationY(0.0F);
            return;
        } else
        {
            activity.autoSwipeTimer.start();
            return;
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // On phones the background image scrolls along with the pages
        if(activity.backgroundImage != null && !activity.getResources().getBoolean(R.bool.is_tablet))
        {
            float scale = (float)activity.backgroundImage.getMeasuredHeight() / (float)activity.backgroundImage.getDrawable().getIntrinsicHeight();
            // Each page gets an equal share of the drawable height: with 4 pages and a 1200 px
            // drawable, halfway past page 1 gives -(1.5) * 300 = -450.
            float offset = -(positionOffset + position) * ((float)activity.backgroundImage.getDrawable().getIntrinsicHeight() / (float)activity.viewPager.getAdapter().getCount());
            Matrix matrix = activity.backgroundImage.getImageMatrix();
            matrix.setTranslate(offset, 0.0F);
            matrix.postScale(scale, scale);
            activity.backgroundImage.invalidate();
        }
        if(position >= -1 + activity.viewPager.getAdapter().getCount() && positionOffset < 0.0F || position == -2 + activity.viewPager.getAdapter().getCount() && positionOffset > 0.0F)
        {
            // Between the last two pages positionOffset runs from 0 to 1, so the button moves from
            // its full height to 0; at offset 0.25 it sits at 0.75 of its height.
            activity.doneButton.setTranslationY(activity.doneButton.getMeasuredHeight() * (1.0F - positionOffset));
        }
    }

}
