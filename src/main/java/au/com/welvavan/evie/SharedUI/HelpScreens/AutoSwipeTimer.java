package au.com.welvavan.evie.SharedUI.HelpScreens;

import android.os.CountDownTimer;

/**
 * Countdown whose finish reveals the swipe hint. Ticks are ignored.
 */
class AutoSwipeTimer extends CountDownTimer
{
    final HelpScreenActivity activity;

    AutoSwipeTimer(HelpScreenActivity help_screen_activity, long l, long l1)
    {
        super(l, l1);
        activity = help_screen_activity;
    }

    public void onFinish()
    {
        activity.showSwipeAssist();
    }

    public void onTick(long l)
    {
    }
}
