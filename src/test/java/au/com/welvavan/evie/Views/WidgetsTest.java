/*
 * Robolectric tests that drive the feedback widgets (a multi-select with a dialog, a star rating
 * bar and a segmented radio group) through real touches and clicks on a bare Activity. Each test
 * then checks the text shown, the string from getData and how often each listener fired. setUp
 * installs the sample project and builds a fresh activity before every test.
 */
package au.com.welvavan.evie.Views;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import testsupport.TestSupport;
import x0.FloorplanItem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The feedback inputs. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Built anew by setUp for each test; the widgets only use it as their context.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // installSample starts the stub server, copies the sample project and stores "demo" as the
        // current project id, so the widgets run against a stored project.
        TestSupport.installSample(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void multiSelectShowsAndSendsTheDialogChoice() {
        FeedbackMultiSelect select = new FeedbackMultiSelect(activity, null);
        select.setOptions(new ArrayList<>(Arrays.asList(new FloorplanItem(15, "Registration Desk"),
                new FloorplanItem(22, "Cafe"), new FloorplanItem(40, "Main Stage"))));
        select.currentItem = new FloorplanItem(3, "Where did you go?");
        // With nothing chosen yet, the select shows its placeholder text.
        assertEquals("Choose...", select.getText().toString());

        // A down and an up at the same point, 10 ms apart, make a tap, which is expected to open
        // the choice dialog that getLatestDialog returns next.
        select.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        select.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Ticks items 0 and 2, Registration Desk and Main Stage, and leaves Cafe unticked.
        shadowOf(dialog).clickOnItem(0);
        shadowOf(dialog).clickOnItem(2);
        ((EditText) shadowOf(dialog).getView()).setText("Lunch");
        // Confirming with the positive button posts work to the main looper, so the looper is
        // idled before the result is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        // The first chosen name is expected to be shortened with an ellipsis, and the free text
        // "Lunch" is appended after the chosen names.
        assertEquals("Registration…, Main Stage, Lunch", select.getText().toString());
        // The data is the ids of the ticked items joined by commas (15 and 40), then "|" and the
        // free text.
        assertEquals("15,40|Lunch", select.getData());
        select.reset();
        assertFalse(select.hasValue());
    }

    @Test
    public void starsRateUpToTheTappedOneAndSegmentsSelectOne() {
        // told[0] counts rating callbacks and told[1] counts selection callbacks.
        int[] told = new int[2];
        StarRatingBar stars = new StarRatingBar(activity, null);
        stars.ratingListener = () -> told[0]++;
        // Tapping the star at index 2 gives the rating "3": the stars up to and including the
        // tapped one become selected, and the next one does not.
        stars.getChildAt(2).performClick();
        assertEquals("3", stars.getData());
        assertTrue(stars.getChildAt(2).isSelected() && !stars.getChildAt(3).isSelected());

        SegmentedRadioGroup group = new SegmentedRadioGroup(activity, null);
        for (String label : new String[] {"Yes", "No", "Maybe"}) {
            TextView segment = new TextView(activity);
            segment.setText(label);
            group.addView(segment);
        }
        group.selectionListener = () -> told[1]++;
        assertFalse(group.hasValue());
        // Two taps in a row: the last one wins, and getData gives its zero-based index "2", unlike
        // the stars' one-based rating.
        group.getChildAt(1).performClick();
        group.getChildAt(2).performClick();
        assertEquals("2", group.getData());
        assertTrue(group.getChildAt(2).isSelected() && !group.getChildAt(1).isSelected());
        // One rating callback for the single star tap and two selection callbacks, one for each
        // segment tap.
        assertArrayEquals(new int[] {1, 2}, told);
    }
}
