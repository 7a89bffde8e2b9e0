/*
 * Tests the help pager built from the sample config's help pages. It covers the page count and
 * first title, the done button sliding in on the last page, the back key, and the timed swipe
 * hint. open installs the sample, starts the activity with the pages that
 * HelpScreenFragment.fromJson builds, and advances the looper 100 ms. swipe fakes a drag and steps
 * the scroll so each page change settles.
 */
package au.com.welvavan.evie.SharedUI.HelpScreens;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import au.com.welvavan.Ridge.R;
import testsupport.TestSupport;
import util.AppConfig;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpScreenActivityTest {

    /** Opened as the sample menu's help entry opens it: the extras plus the config's "help" pages. */
    private HelpScreenActivity open(boolean dismissible) throws Exception {
        TestSupport.installSample(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpScreenActivity.class)
                .putExtra("help_bgColor", -15374912).putExtra("help_dismissible", dismissible)
                .putParcelableArrayListExtra("help_data", HelpScreenFragment.fromJson(
                        AppConfig.getInstance(RuntimeEnvironment.getApplication()).data.optJSONArray("help")));
        HelpScreenActivity activity = Robolectric.buildActivity(HelpScreenActivity.class, intent).setup().get();
        // Lets the first layout and entry animations run, so the widths and translations read by
        // the tests are already set.
        idle(100);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A swipe to the next page (a finger drags three quarters of the pager's width), settled within
     * a second; Robolectric draws no frames, so the pager's scroll is stepped here as two frames would.
     */
    private static void swipe(HelpScreenActivity activity) {
        activity.viewPager.beginFakeDrag();
        // A negative distance moves the content left, towards the next page.
        activity.viewPager.fakeDragBy(-activity.viewPager.getWidth() * 0.75f);
        activity.viewPager.endFakeDrag();
        idle(1000);
        activity.viewPager.computeScroll();
        activity.viewPager.computeScroll();
        idle(10);
    }

    @Test
    public void pagesFromTheBundlesThenDoneOnTheLast() throws Exception {
        HelpScreenActivity activity = open(true);
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals("Welcome", ((TextView) activity.findViewById(R.id.help_title)).getText().toString());
        // A positive translationY keeps the done button pushed down until the last of the 3 pages.
        assertTrue(activity.doneButton.getTranslationY() > 0);

        swipe(activity);
        assertTrue(activity.doneButton.getTranslationY() > 0);
        swipe(activity);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(0f, activity.doneButton.getTranslationY(), 0f);

        activity.doneButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheFirstPageClosesOnlyWhenDismissible() throws Exception {
        HelpScreenActivity activity = open(false);
        activity.viewPager.setCurrentItem(1, false);
        activity.onBackPressed();
        // Back on a later page steps to the previous page; on page 0 it finishes only when the
        // activity is dismissible.
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity = open(true);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipeHintShowsAfterAPauseOffTheLastPage() throws Exception {
        HelpScreenActivity activity = open(true);
        // The hint hides by shifting right by its own width; after 3.5 s it has slid fully in.
        float hidden = activity.swipeAssistView.getWidth();
        assertTrue(hidden > 0);
        assertEquals(hidden, activity.swipeAssistView.getTranslationX(), 0f);
        idle(3500);
        assertEquals(0f, activity.swipeAssistView.getTranslationX(), 0f);

        swipe(activity);
        // A page change hides the hint again, and it returns within 2.5 s; on the last page, index
        // 2, it stays hidden even after 4 s.
        assertEquals(hidden, activity.swipeAssistView.getTranslationX(), 0f);
        idle(2500);
        assertEquals(0f, activity.swipeAssistView.getTranslationX(), 0f);

        swipe(activity);
        assertEquals(2, activity.viewPager.getCurrentItem());
        idle(4000);
        assertEquals(hidden, activity.swipeAssistView.getTranslationX(), 0f);
    }
}
