/*
 * Shows a pager of help pages taken from the launching intent, over an optional background colour
 * and image, with a page indicator, a swipe hint button and a done button. onCreate registers
 * layout listeners that, once the views are measured, move the hint right by its width and the
 * done button down by its height. It then starts a 3 s countdown whose end slides the hint in;
 * HelpPageChangeListener cancels or restarts that countdown as pages change and sets the done
 * button's translation to 0 on the last page. The package-private fields are shared state that
 * those listeners and the adapter read directly.
 */
package au.com.welvavan.evie.SharedUI.HelpScreens;

import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import au.com.welvavan.Ridge.R;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import help.HelpPageTransformer;
import util.AppConfig;
import util.Logger;

public class HelpScreenActivity extends FragmentActivity
{

    ViewPager viewPager;
    ImageButton swipeAssistView;
    Button doneButton;
    ImageView backgroundImage;
    /**
     * Filled from the "help_data" extra; the adapter reads its size and elements directly, so it
     * is assigned before the adapter is attached.
     */
    List helpScreens;
    CountDownTimer autoSwipeTimer;

    /**
     * From the "help_dismissible" extra, default true; when false, back on the first page does
     * nothing.
     */
    private boolean dismissible;

    public HelpScreenActivity()
    {
    }

    final void showSwipeAssist()
    {
        // Animates the hint back to its laid-out position over 300 ms; hideSwipeAssist moves it
        // right by its own width instead.
        ObjectAnimator animator = ObjectAnimator.ofFloat(swipeAssistView, "translationX", new float[] {
            0.0F
        });
        animator.setDuration(300L);
        animator.start();
    }

    final void hideSwipeAssist()
    {
        ObjectAnimator animator = ObjectAnimator.ofFloat(swipeAssistView, "translationX", new float[] {
            swipeAssistView.getMeasuredWidth()
        });
        animator.setDuration(300L);
        animator.start();
    }

    public void doneButtonPressed(View view)
    {
        finish();
    }

    public void onBackPressed()
    {
        // Back steps one page back with animation; only on the first page can it close the
        // activity, and only if dismissible.
        if(viewPager.getCurrentItem() == 0)
        {
            if(dismissible)
                super.onBackPressed();
        } else
        {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.help_screen_activity);
        // Tablets are locked to landscape; phones keep the default orientation.
        if(getResources().getBoolean(R.bool.is_tablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup content = (ViewGroup)findViewById(android.R.id.content);
        swipeAssistView = (ImageButton)findViewById(R.id.swipe_assist);
        swipeAssistView.getViewTreeObserver().addOnGlobalLayoutListener(new SwipeAssistLayoutListener(this));
        doneButton = (Button)findViewById(R.id.done_button);
        doneButton.setText(AppConfig.getInstance(getApplicationContext()).getText(Logger.DONE));
        doneButton.getViewTreeObserver().addOnGlobalLayoutListener(new DoneButtonLayoutListener(this));
        dismissible = getIntent().getBooleanExtra("help_dismissible", true);
        content.setBackgroundColor(getIntent().getIntExtra("help_bgColor", android.graphics.Color.TRANSPARENT));
        // -1 means no background image; otherwise an ImageView is inserted at index 0 of the
        // content view so it draws behind the layout.
        int backgroundResource = getIntent().getIntExtra("help_bgResource", -1);
        if(backgroundResource != -1)
        {
            backgroundImage = new ImageView(this);
            backgroundImage.setLayoutParams(new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // MATRIX scale type lets the layout listener and page scrolls set scale and pan
            // directly.
            backgroundImage.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
            backgroundImage.setImageResource(backgroundResource);
            backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundImageLayoutListener(this));
            content.addView(backgroundImage, 0);
            backgroundImage.invalidate();
        }
        try
        {
            helpScreens = getIntent().getParcelableArrayListExtra("help_data");
        }
        catch(NullPointerException e)
        {
            helpScreens = new ArrayList();
        }
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        viewPager.setAdapter(new HelpScreenPagerAdapter(this, getSupportFragmentManager()));
        CirclePageIndicator pageIndicator = (CirclePageIndicator)findViewById(R.id.page_control);
        pageIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new HelpPageChangeListener(this));
        viewPager.setPageTransformer(true, new HelpPageTransformer(this));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Fires once after 3000 ms; the 1000 ms tick interval has no effect because onTick is
        // empty.
        autoSwipeTimer = new AutoSwipeTimer(this, 3000L, 1000L);
        autoSwipeTimer.start();
    }

    public void swipeAssistPressed(View view)
    {
        // Advances only when not already on the last page; the hint is hidden either way.
        if(viewPager.getCurrentItem() < -1 + viewPager.getAdapter().getCount())
        {
            viewPager.setCurrentItem(1 + viewPager.getCurrentItem(), true);
        }
        hideSwipeAssist();
    }

}
