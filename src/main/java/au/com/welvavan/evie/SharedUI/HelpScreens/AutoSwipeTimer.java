/*
 * Counts down once and, when time runs out, tells the help screen activity to slide the swipe hint
 * into view; each tick does nothing.
 */
package au.com.welvavan.evie.SharedUI.HelpScreens;

import android.os.CountDownTimer;

class AutoSwipeTimer extends CountDownTimer
{
    final HelpScreenActivity activity;

    AutoSwipeTimer(HelpScreenActivity helpScreenActivity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        activity = helpScreenActivity;
    }

    public void onFinish()
    {
        activity.showSwipeAssist();
    }

    public void onTick(long millisUntilFinished)
    {
    }
}
