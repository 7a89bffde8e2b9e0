/*
 * Opens every entry of the unedited sample menu from PhoneMain, one entry at a time. An entry that
 * starts no activity must have pushed a PageFragment, which back then pops. An entry that does
 * start one has that activity built from the started intent, and it must not finish during setup.
 * The sample must have at least ten entries.
 */
package shells;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import au.com.welvavan.evie.PhoneUI.PhoneMain;
import fragments.PageFragment;
import testsupport.TestSupport;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every entry of the sample project's menu opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SampleMenuTest {
    @Test
    @SuppressWarnings("unchecked")
    public void everyMenuEntryOpensItsScreen() throws Exception {
        // Uses the sample menu as it ships, without PhoneShellsTest.install's edits.
        TestSupport.installSample(PhoneShellsTest.ctx());
        PhoneMain main = Robolectric.buildActivity(PhoneMain.class).setup().get();
        int count = PhoneShellsTest.menu(main, "MenuFragment").getCount();
        assertTrue(count >= 10);
        for (int i = 0; i < count; i++) {
            // Looked up by tag again on every round, after the previous entry's page has been
            // popped.
            ListView menu = PhoneShellsTest.menu(main, "MenuFragment");
            PhoneShellsTest.click(menu, i);
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started == null) {
                // The entry's label is the assertion message, so a failure names the entry.
                assertTrue(menu.getItemAtPosition(i) + "", main.getCurrentFragment() instanceof PageFragment);
                main.onBackPressed();
                shadowOf(getMainLooper()).idle();
                continue;
            }
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            // Robolectric records started activities rather than launching them, so the test
            // builds the activity itself. PhoneMain stays on its menu, so the next entry can be
            // clicked without pressing back.
            assertFalse(menu.getItemAtPosition(i) + "", Robolectric.buildActivity(screen, started).setup().get().isFinishing());
            shadowOf(getMainLooper()).idle();
        }
    }
}
