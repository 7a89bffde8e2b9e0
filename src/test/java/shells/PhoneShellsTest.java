/*
 * Robolectric tests for the phone shells PhoneMain and PhoneDrawer, together with static helpers
 * that SessionReminderTest and TabletShellTest import. install copies the sample project and then
 * rewrites its config.json to hold a two-entry menu and a page 901. Entry 0 hosts TestPage and
 * entry 1 starts an activity. The tests click menu rows and then check the hosted fragment, the
 * full-screen flag, the order of back handling, the intents started, which menu fragment class the
 * config chooses, popToMenu, and a restored shell's hand-off to Loader. Each edit reads the
 * current file and writes it back, so it only works after installSample has put the file in place.
 */
package shells;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import altmenu.ExtraMenuFragment;
import altmenu.TabletMenuFragment;
import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.Loader;
import au.com.welvavan.evie.PhoneUI.PhoneDrawer;
import au.com.welvavan.evie.PhoneUI.PhoneMain;
import base.HostedFragment;
import base.StackFragment;
import fragments.PageFragment;
import menu.AltMenuFragment;
import menu.DefaultMenuFragment;
import testsupport.TestSupport;
import util.AppPrefs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneShellsTest {
    /** A page for the tests' menu entry; logs the shell's calls. */
    public static class TestPage extends PageFragment implements HostedFragment, StackFragment {
        public String log = "";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView text = new TextView(getContext());
            // Shows the page's title and module id, so "Test page 5" proves that both the entry's
            // pageId 901 and its moduleId 5 reached the page.
            text.setText(pageData.json.optString("title") + " " + moduleId);
            return text;
        }

        public void onLeave() { log += "leave "; }
        public void onReturn() { log += "return "; }
        public void onColumnShown() { log += "shown "; }
        public void onColumnHidden() { log += "hidden "; }
    }

    /** The sample project with the tests' menu (a page of module 5, the floor plan activity) and a page 901. */
    static void install() throws Exception {
        // Must come first: edit reads and rewrites the config.json that installSample copies in.
        TestSupport.installSample(ctx());
        // Entry 0 hosts TestPage as page 901 of module 5 in displayMode 1. Entry 1 starts a phone
        // activity, names a separate tablet activity, and carries extras that the tests later
        // expect on the started intent.
        edit("menu", new JSONArray("[{'title':'Page','page':'shells.PhoneShellsTest$TestPage','pageId':901,'moduleId':5,'displayMode':1},"
                + "{'title':'Map','activity':'au.com.welvavan.evie.Core.Page.CorePageFloorplan','tabletActivity':'au.com.welvavan.evie.TabletUI.TabletMappingActivity','extras':{'moduleId':3,'K10':true,'name':'x'}}]"));
        // Keeps the sample's pages object if it has one, otherwise starts an empty one, and then
        // adds page 901 with the title the page displays.
        JSONObject pages = config().optJSONObject("pages");
        edit("pages", (pages == null ? new JSONObject() : pages).put("901", new JSONObject().put("title", "Test page")));
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static JSONObject config() throws Exception {
        // Reads the whole file again on every call, so successive edits build on one another.
        return new JSONObject(new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8));
    }

    static void edit(String key, Object value) throws Exception {
        File file = file();
        // Each edit sets the file's time exactly 2000 ms past its previous value. Successive edits
        // therefore always get distinct, rising times, even when they happen within one clock
        // tick.
        long stamp = file.lastModified();
        Files.write(file.toPath(), config().put(key, value).toString().getBytes(StandardCharsets.UTF_8));
        file.setLastModified(stamp + 2000);
    }

    private static File file() {
        return new File(AppPrefs.getImageDir(ctx()), "config.json");
    }

    static ListView menu(FragmentActivity activity, String tag) {
        // Idles the looper first so that pending fragment transactions commit before the fragment
        // is looked up by its tag. The fragment's root view is returned as the list.
        shadowOf(getMainLooper()).idle();
        return (ListView) activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static void click(ListView list, int position) {
        // Passes no view and uses the position as the id too. Idling afterwards lets the resulting
        // fragment transaction or activity start finish.
        list.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    private static boolean fullScreen(FragmentActivity activity) {
        return (activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Before
    public void setUp() throws Exception {
        install();
    }

    @Test
    public void phoneMainOpensEntriesAndBackReturnsToMenu() {
        PhoneMain main = Robolectric.buildActivity(PhoneMain.class).setup().get();
        ListView list = menu(main, "MenuFragment");
        // The two entries written by install.
        assertEquals(2, list.getCount());
        assertEquals("Map", list.getItemAtPosition(1));
        click(list, 0);
        TestPage page = (TestPage) main.getCurrentFragment();
        assertEquals("Test page 5", ((TextView) page.getView()).getText().toString());
        // The page's displayMode makes the shell set the window's FLAG_FULLSCREEN.
        assertTrue(fullScreen(main)); // the page's display mode collapses the shell

        // Back is expected to call onReturn and then onLeave on the page, drop full screen and
        // show the menu again, without finishing the activity.
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals("return leave ", page.log);
        assertFalse(fullScreen(main));
        assertTrue(main.getCurrentFragment() instanceof AltMenuFragment);
        assertFalse(main.isFinishing());

        click(menu(main, "MenuFragment"), 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The component name is cut to its last segment. The phone activity is expected rather
        // than the tablet one, with all three extras copied over.
        assertEquals("CorePageFloorplan 3 true x", started.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + started.getIntExtra("moduleId", 0) + " " + started.getBooleanExtra("K10", false) + " " + started.getStringExtra("name"));

        // Back with only the menu showing finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void phoneDrawerOpensFromTheDrawerAndBackReturnsToMenu() {
        PhoneDrawer drawer = Robolectric.buildActivity(PhoneDrawer.class).setup().get();
        DrawerLayout layout = drawer.findViewById(R.id.drawer_layout);
        // Opened without animation. The drawer's menu fragment carries the tag "DRAW" rather than
        // "MenuFragment".
        layout.openDrawer(Gravity.START, false);
        ListView side = menu(drawer, "DRAW");
        assertEquals("Page", side.getItemAtPosition(0));
        click(side, 0);
        assertTrue(drawer.getCurrentFragment() instanceof TestPage);
        // 30 steps of 20 ms give 600 ms of looper time, enough for the drawer to finish closing
        // after the click.
        for (int i = 0; i < 30; i++) {
            layout.computeScroll(); // no frames are drawn here: step the closing slide
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertFalse(layout.isDrawerOpen(Gravity.START));

        drawer.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(drawer.getCurrentFragment() instanceof AltMenuFragment);
    }

    @Test
    public void menuStyleFollowsTheConfig() throws Exception {
        // Each row gives the value for key "1.1.6", the flags array, and the menu fragment class
        // expected. Value 100 alone gives Default and 101 gives Tablet. Flag 64 gives Extra, but
        // flags 2 and 64 together give Default again.
        Object[][] cases = {{100, "[]", DefaultMenuFragment.class}, {101, "[]", TabletMenuFragment.class},
                {100, "[64]", ExtraMenuFragment.class}, {100, "[2,64]", DefaultMenuFragment.class}};
        for (Object[] c : cases) {
            // "values" and "flags" are replaced wholesale on every round, and the file keeps the
            // last round's settings afterwards.
            edit("values", new JSONObject().put("1.1.6", c[0]));
            edit("flags", new JSONArray((String) c[1]));
            PhoneMain main = Robolectric.buildActivity(PhoneMain.class).setup().get();
            assertEquals(c[2], main.getSupportFragmentManager().findFragmentByTag("MenuFragment").getClass());
        }
        // Runs on the last row's config (100, [2,64]) and expects the drawer shell to pick Default
        // too.
        PhoneDrawer drawer = Robolectric.buildActivity(PhoneDrawer.class).setup().get();
        assertEquals(DefaultMenuFragment.class, drawer.getSupportFragmentManager().findFragmentByTag("MenuFragment").getClass());
    }

    @Test
    public void popToMenuKeepsOnlyTheMenu() {
        PhoneMain main = Robolectric.buildActivity(PhoneMain.class).setup().get();
        click(menu(main, "MenuFragment"), 0);
        main.popToMenu();
        shadowOf(getMainLooper()).idle();
        // The first popToMenu empties the back stack and leaves the menu showing.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(main.getCurrentFragment() instanceof AltMenuFragment);
        // Calling popToMenu again with only the menu left keeps exactly one fragment.
        main.popToMenu();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void restoredShellHandsItsExtrasToLoader() {
        Intent intent = new Intent(ctx(), PhoneMain.class).putExtra("Type", "50").putExtra("Message", "m").putExtra("ModuleId", 5);
        // Creating with a non-null Bundle acts as a restore from saved state. The shell is
        // expected to pass Type, Message and the int ModuleId on to Loader and then finish.
        PhoneMain main = Robolectric.buildActivity(PhoneMain.class, intent).create(new Bundle()).get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Loader.class.getName(), started.getComponent().getClassName());
        assertEquals("50 m 5", started.getStringExtra("Type") + " " + started.getStringExtra("Message") + " " + started.getIntExtra("ModuleId", 0));
        assertTrue(main.isFinishing());
    }
}
