/*
 * Exercises the Loader start screen: typed and scanned codes, each kind of project-lookup answer,
 * a stored project opening straight into its shell, and the project list with its search box and
 * tag tiles. Each test builds the activity, drives its views or calls
 * ProjectResponseHandler.onResponse directly, and reads the result back. Results come from the
 * latest dialog or toast, the next started activity, and the project id and files kept by
 * AppPrefs. Outcomes that arrive later are checked through TestSupport.waitFor rather than with an
 * immediate assertion.
 */
package au.com.welvavan.evie;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import au.com.welvavan.Ridge.R;
import scanner.QrCamera;
import testsupport.TestSupport;
import util.AppConfig;
import util.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest {
    @Before
    public void setUp() throws Exception {
        // Called before every test; the lookups and downloads in the tests below depend on it.
        TestSupport.server();
    }

    private static Loader start(Intent intent) {
        return Robolectric.buildActivity(Loader.class, intent).setup().get();
    }

    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is not an AlertDialog, including when none has been
        // shown, so a comparison with an expected message fails instead of throwing.
        return dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : null;
    }

    private static String startedShell(Loader loader) throws Exception {
        // Waits for a start and then consumes it with getNextStartedActivity, so a second call in
        // the same test needs another start.
        TestSupport.waitFor(() -> shadowOf(loader).peekNextStartedActivity() != null);
        return shadowOf(loader).getNextStartedActivity().getComponent().getClassName();
    }

    private static String firstMenuTitle(Loader loader) {
        // The first menu title shows which language's config was downloaded: Sitzungen after
        // choosing the second item, Sessions after English.
        return AppConfig.getInstance(loader).data.optJSONArray("menu").optJSONObject(0).optString("title");
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the click posted, so the dialog's follow-up has happened before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedCodeDownloadsTheProjectAndOpensTheShell() throws Exception {
        Loader loader = start(new Intent(Intent.ACTION_MAIN));
        loader.findViewById(R.id.code_button).performClick();
        EditText code = loader.findViewById(R.id.code_input);
        code.setText("DEMO");
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null); // the languages
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // Deutsch

        // Without the sw600dp qualifier that the tablet test sets, the phone shell is the one
        // expected.
        assertEquals(Loader.SHELL_PHONE, startedShell(loader));
        assertTrue(new File(AppPrefs.getProjectDir(loader, "demo"), "config.json").isFile());
        assertEquals("Sitzungen", firstMenuTitle(loader));
        assertTrue(loader.isFinishing());
    }

    @Test
    public void projectOnDrawerNavigationOpensTheDrawerShell() throws Exception {
        Loader loader = start(new Intent());
        // Feeds a lookup answer to the handler directly, skipping the typed code; the empty second
        // argument is passed as is.
        new ProjectResponseHandler(loader, "").onResponse(new JSONObject("{response: 200, type: 0, eventId: hall}"));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(Loader.SHELL_DRAWER, startedShell(loader));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void storedProjectOpensTheTabletShellWithTheNotification() throws Exception {
        TestSupport.installSample(RuntimeEnvironment.getApplication());
        Loader loader = start(new Intent().putExtra("Type", "50").putExtra("Message", "Starts soon").putExtra("ModuleId", 5));
        // No wait here: with the sample already stored, the shell is started during setup and
        // carries the notification extras along.
        Intent shell = shadowOf(loader).getNextStartedActivity();
        assertEquals(Loader.SHELL_TABLET, shell.getComponent().getClassName());
        assertEquals("50", shell.getStringExtra("Type"));
        assertEquals("Starts soon", shell.getStringExtra("Message"));
        assertEquals(5, shell.getIntExtra("ModuleId", 0));
    }

    @Test
    public void lookupAnswersTakeTheirBranches() throws Exception {
        Loader loader = start(new Intent());
        ProjectResponseHandler handler = new ProjectResponseHandler(loader, "");
        // A null answer and a 200 with no type both count as request errors, while a 404 counts as
        // an invalid code.
        handler.onResponse(null);
        assertEquals(Loader.REQUEST_ERROR, shownMessage());
        handler.onResponse(new JSONObject("{response: 404}"));
        assertEquals(Loader.INVALID_CODE, shownMessage());
        handler.onResponse(new JSONObject("{response: 200}"));
        assertEquals(Loader.REQUEST_ERROR, shownMessage());
        // An eventId containing a parent-directory step is rejected as an invalid code, and the
        // stored project id stays empty.
        handler.onResponse(new JSONObject("{response: 200, type: 0, eventId: '../x'}"));
        assertEquals(Loader.INVALID_CODE, shownMessage());
        assertEquals("", AppPrefs.getProjectId(loader));

        // A code needing sign-in for a project already stored asks first, while another is current;
        // "Start again" drops the asked one and downloads it again in the language chosen.
        TestSupport.installSample(loader);
        AppPrefs.putString(loader, AppPrefs.KEY_PROJECT_ID, "hall");
        handler.onResponse(new JSONObject("{response: 200, type: 1, eventId: 'demo', name: 'Demo Expo'}"));
        // The type 1 answer is recorded as build type 2 under KEY_BUILD_TYPE before the options
        // dialog opens.
        assertEquals(2, AppPrefs.getInt(loader, "KEY_BUILD_TYPE"));
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options instanceof ui.Dialog);
        // Here the negative button clears projectResponse and deletes the stored demo config
        // before the language list appears.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNull(loader.projectResponse);
        assertFalse(new File(AppPrefs.getProjectDir(loader, "demo"), "config.json").exists());
        // The options dialog is kept so the wait can tell it apart from the language list that
        // replaces it.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != options);
        assertEquals("Select Language", String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // English
        assertEquals(Loader.SHELL_PHONE, startedShell(loader));
        assertEquals("demo", AppPrefs.getProjectId(loader));
        assertEquals("Sessions", firstMenuTitle(loader));

        // A code without sign-in for a stored project opens it.
        TestSupport.installSample(loader);
        handler.onResponse(new JSONObject("{response: 200, type: 2, eventId: 'demo'}"));
        assertEquals(Loader.SHELL_PHONE, startedShell(loader));
    }

    @Test
    public void cameraDeniedFallsBackToTypingAndScannedCodeIsLookedUp() throws Exception {
        Loader loader = start(new Intent());
        loader.findViewById(R.id.scan_button).performClick();
        // The negative button declines the camera question: a toast explains, and the typed-code
        // field is shown instead.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(loader.getString(R.string.unable_strat_camera), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, loader.findViewById(R.id.code_input).getVisibility());

        loader.findViewById(R.id.scan_button).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.CAMERA, shadowOf(loader).getLastRequestedPermission().requestedPermissions[0]);
        // Delivers the grant by hand with request code 4; the grant leads to a ScanDialog.
        loader.onRequestPermissionsResult(4, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScanDialog);
        // A scanned NOPE goes through the same lookup as a typed code and ends with the
        // invalid-code message.
        QrCamera.scan("NOPE");
        TestSupport.waitFor(() -> Loader.INVALID_CODE.equals(shownMessage()));
    }

    @Test
    public void searchAndTagsFilterTheListAndRowsOpenTheirProject() throws Exception {
        // A fixed last-known network location is set before the Loader starts, so each row's
        // distance is measured from it, giving 1.54 kms for the first project.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(-37.8136);
        here.setLongitude(144.9631);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Loader loader = start(new Intent());
        ListView list = loader.findViewById(R.id.project_list);
        TestSupport.waitFor(() -> list.getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Melbourne Convention Centre\n02 Mar, 2026 - 04 Mar, 2026", ((TextView) row.findViewById(R.id.list_subtitle)).getText().toString());
        assertEquals("1.54 kms", ((TextView) row.findViewById(R.id.list_right)).getText().toString());

        // Adds straight to the source list; the next search change refilters it, which is why the
        // empty search then shows 3 rows.
        loader.projects.add(new common.ProjectListItem(new JSONObject("{eventId: other, name: 'Other Fair', tags: [Food]}")));
        EditText search = loader.findViewById(R.id.search_input);
        // Matching ignores case, so FAIR finds Other Fair.
        search.setText("FAIR");
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, loader.findViewById(R.id.search_placeholder).getVisibility());
        search.setText("nothing like it");
        assertEquals(0, list.getCount());
        search.setText("");
        assertEquals(3, list.getCount());

        LinearLayout tiles = loader.findViewById(R.id.tiles);
        tiles.getChildAt(3).performClick(); // tiles: "Demo Expo", "#Expo", "#Technology", "#Talks"
        assertEquals(1, list.getCount()); // by tag: not Demo Expo, whose description says "talks"
        assertEquals("Town Hall Forum", ((ProjectListAdapter) list.getAdapter()).getEntry(0).name);
        // Tile 1, #Expo, leaves only Demo Expo.
        tiles.getChildAt(1).performClick();
        assertEquals(1, list.getCount());
        assertEquals("Demo Expo", ((ProjectListAdapter) list.getAdapter()).getEntry(0).name);
        search.setText("fair");
        // fair narrows the list to Other Fair, so position 0 is that entry; the row view from
        // earlier is passed only because performItemClick needs one.
        list.performItemClick(row, 0, 0);
        assertEquals("other", AppPrefs.getProjectId(loader));
        TestSupport.waitFor(() -> "No Languages available".equals(shownMessage())); // the server has no such project

    }
}
