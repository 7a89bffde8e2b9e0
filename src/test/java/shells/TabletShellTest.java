/*
 * Tests the tablet shell TabletRootView on a wide landscape screen, reusing PhoneShellsTest's
 * install and helpers. Menu entries open pages in column containers whose ids start at 1000. Back,
 * closeFragment and clearDetails pop columns and their containers. Activity entries start the
 * entry's tablet activity, and the menu fragment class depends on the config.
 */
package shells;

import android.widget.ListView;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import au.com.welvavan.evie.TabletUI.TabletRootView;
import custommenu.CustomMenuFragment;
import menus.SimpleMenuFragment;
import menus.StyledMenuFragment;
import shells.PhoneShellsTest.TestPage;
import standardmenu.StandardMenuFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static shells.PhoneShellsTest.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class TabletShellTest {
    @Before
    public void setUp() throws Exception {
        install();
    }

    @Test
    public void menuColumnOpensAPageInAColumnAndClosingPopsIt() {
        TabletRootView tablet = Robolectric.buildActivity(TabletRootView.class).setup().get();
        ListView list = menu(tablet, "MenuFragment");
        assertTrue(tablet.getSupportFragmentManager().findFragmentByTag("MenuFragment") instanceof StandardMenuFragment);
        assertEquals("Page", list.getItemAtPosition(0));
        click(list, 0);
        TestPage page = (TestPage) tablet.getTopFragment();
        // The page sits in the column with id 1000, the one that menu entries open into.
        assertEquals(1000, ((android.view.View) page.getView().getParent()).getId());
        // The clicked entry stays checked while its page is open.
        assertEquals(0, list.getCheckedItemPosition());

        // Back pops the only column: no top fragment remains, container 1000 is removed, the page
        // is detached and the menu's check is cleared.
        tablet.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(tablet.getTopFragment());
        assertNull(tablet.findViewById(1000));
        assertFalse(page.isAdded());
        assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
        click(list, 1); // an activity entry opens its tablet screen
        // The entry's tabletActivity starts, not its phone activity.
        assertEquals("TabletMappingActivity", shadowOf(tablet).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        tablet.onBackPressed();
        assertTrue(tablet.isFinishing());
    }

    @Test
    public void menuStyleFollowsTheConfig() throws Exception {
        // Same settings as the phone test, but other classes: 100 alone gives Custom, 101 gives
        // Styled and flag 64 gives Simple.
        Object[][] cases = {{100, "[]", CustomMenuFragment.class}, {101, "[]", StyledMenuFragment.class},
                {100, "[64]", SimpleMenuFragment.class}};
        for (Object[] c : cases) {
            edit("values", new JSONObject().put("1.1.6", c[0]));
            edit("flags", new JSONArray((String) c[1]));
            TabletRootView tablet = Robolectric.buildActivity(TabletRootView.class).setup().get();
            assertEquals(c[2], tablet.getSupportFragmentManager().findFragmentByTag("MenuFragment").getClass());
        }
    }

    @Test
    public void columnsPushAndPopInOrder() {
        TabletRootView tablet = Robolectric.buildActivity(TabletRootView.class).setup().get();
        TestPage first = new TestPage(), second = new TestPage(), third = new TestPage();
        for (TestPage p : new TestPage[]{first, second, third}) {
            // onCreateView reads pageData, so each page needs page data before it is shown. With
            // empty JSON the title reads as "".
            p.setPageData(new data.PageData(1, new JSONObject()), 0, null);
        }
        tablet.showFragment(first, 1000, true);
        tablet.showFragment(second, 1001, true);
        shadowOf(getMainLooper()).idle();
        assertSame(second, tablet.getTopFragment());
        // first gets "shown" when placed and "hidden" once second covers it.
        assertEquals("shown hidden ", first.log);
        assertNotNull(tablet.findViewById(1001));

        tablet.showFragment(third, 1000, true); // the menu's column starts the stack anew
        shadowOf(getMainLooper()).idle();
        assertSame(third, tablet.getTopFragment());
        assertFalse(first.isAdded() || second.isAdded());
        assertNull(tablet.findViewById(1001));

        // first is pushed into 1001 above third. Closing third then takes first with it, leaving
        // nothing.
        tablet.showFragment(first, 1001, true);
        tablet.closeFragment(third); // closes the columns above it too
        shadowOf(getMainLooper()).idle();
        assertNull(tablet.getTopFragment());
        assertFalse(first.isAdded());

        tablet.showFragment(second, 1000, true);
        // clearDetails is expected to remove even the menu's column 1000.
        tablet.clearDetails();
        shadowOf(getMainLooper()).idle();
        assertNull(tablet.getTopFragment());
        assertFalse(second.isAdded());
    }
}
