/*
 * Drives the floor plan page under Robolectric against the sample project. Each test builds the
 * Activity and feeds it what its map script would send: URLs, codes passed through QrCamera.scan,
 * or beacons passed through BeaconRadio.range. It then checks the JavaScript the page evaluated
 * last, the start and destination ids, and which panels show. Taps go through the WebView client,
 * so the page's own URL handling runs.
 */
package au.com.welvavan.evie.Core.Page;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;


import com.jaredrummler.materialspinner.MaterialSpinner;

import org.altbeacon.beacon.Beacon;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.PhoneUI.PhoneMappingActivity;
import beacons.BeaconRadio;
import scanner.QrCamera;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CorePageFloorplanTest {
    /**
     * Every faked beacon shares this id and major "1"; only the minor and the distance differ.
     */
    private static final String UUID = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6";
    private final Application app = RuntimeEnvironment.getApplication();
    private CorePageFloorplan page;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the same sample project.
        TestSupport.installSample(app);
    }

    private void open() {
        // setup() takes the Activity through create, start and resume, so its views and WebView
        // exist once this returns.
        page = Robolectric.buildActivity(CorePageFloorplan.class).setup().get();
    }

    private static void load(WebView web) {
        // Robolectric loads no page, so this calls the client's onPageFinished by hand with the
        // last loaded URL. Only then does the page evaluate its init script.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /** The page reports a tap as the map script does: a URL its client takes. */
    private void tap(String url) {
        // True means the page handled the URL itself instead of letting the WebView navigate; a
        // tap the page does not claim fails the test.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, url));
    }

    private String js() {
        // Only the latest evaluated script is kept, so an assertion after a tap sees just that one
        // call.
        return shadowOf(page.webView).getLastEvaluatedJavascript();
    }

    private void click(View banner, int id) {
        banner.findViewById(id).performClick();
    }

    private void ends(int ct, int cm, int dt, int dm) {
        // The order is current template, current module, destination template, destination module;
        // 0 means unset.
        assertEquals(Arrays.asList(ct, cm, dt, dm), Arrays.asList(page.currentTemplateId, page.currentModuleId,
                page.destinationTemplateId, page.destinationModuleId));
    }

    @Test
    public void pageInitsWithProjectDataAndRoutesFromChosenStartToItem() {
        open();
        assertEquals(CorePageFloorplan.PAGE_URL, shadowOf(page.webView).getLastLoadedUrl());
        load(page.webView);
        // The init call carries the initial floor, then the project's settings under "s" keys
        // (711, 712 below), then the bookmarked and captured booth lists.
        assertTrue(js(), js().startsWith("init({\"floorplanArguments\":{\"initialFloor\":1}}, {"));
        assertTrue(js(), js().contains("\"s711\":\"1\"") && js().contains("\"s712\":\"{\\\"floors\\\""));
        assertTrue(js(), js().endsWith("{\"bookmarkedBooths\": [2,6], \"capturedBooths\": [3]})"));

        tap("floorplan://item/712/7");
        assertEquals("showItems([{\"templateId\":712,\"moduleId\":7}])", js());
        assertEquals("Room B", ((TextView) page.itemPanel.findViewById(R.id.title)).getText().toString());
        // Directions on the item banner followed by the start button puts the page into start
        // picking, so the next tap sets the start.
        click(page.itemPanel, R.id.directions);
        click(page.navigationPanel, R.id.start);
        tap("floorplan://item/713/1");
        click(page.navigationPanel, R.id.directions);
        // The route runs from 713/1 through 712 modules 1, 2, 4, 5 and 6 to 712/7, one object per
        // item in walking order.
        assertEquals("showRoute([{\"templateId\":713,\"moduleId\":1},{\"templateId\":712,\"moduleId\":1},"
                + "{\"templateId\":712,\"moduleId\":2},{\"templateId\":712,\"moduleId\":4},{\"templateId\":712,\"moduleId\":5},"
                + "{\"templateId\":712,\"moduleId\":6},{\"templateId\":712,\"moduleId\":7}])", js());
        assertEquals(View.VISIBLE, page.routePanel.getVisibility());
    }

    @Test
    public void pickModesSetTheEndsSwapExchangesAndResetClears() {
        open();
        // A point tap hides the search control; the item tap after it brings it back.
        page.handleUrl("floorplan://point");
        assertEquals(View.GONE, page.findViewById(R.id.search).getVisibility());
        page.handleUrl("floorplan://item/712/3");
        assertEquals("showItems([{\"templateId\":712,\"moduleId\":3}])", js());
        assertEquals(View.VISIBLE, page.findViewById(R.id.search).getVisibility());
        // With no pick mode active, an item tap only shows the item and sets neither end.
        ends(0, 0, 0, 0);

        click(page.navigationPanel, R.id.end);
        assertEquals(FloorplanPickMode.DESTINATION, page.pickMode);
        page.handleUrl("floorplan://item/712/6");
        click(page.navigationPanel, R.id.start);
        page.handleUrl("floorplan://item/712/1");
        // Each pick button decides which end the next tap sets, whichever is picked first.
        ends(712, 1, 712, 6);
        click(page.navigationPanel, R.id.switch_items);
        ends(712, 6, 712, 1);
        // After the swap, start is 712/6 and end is 712/1, and the labels follow the swapped ids.
        assertEquals("Room A", ((TextView) page.navigationPanel.findViewById(R.id.start)).getText().toString());
        assertEquals("Registration", ((TextView) page.navigationPanel.findViewById(R.id.end)).getText().toString());
        page.handleUrl("floorplan://reset");
        ends(0, 0, 0, 0);
    }

    private void scan(String code) {
        QrCamera.scan(code);
        page.findViewById(R.id.floorplan_scan).performClick();
        // Idling the main looper runs the work the scan posted before the assertions read the
        // page.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void qrCodesMoveThePointOnlyForThisProject() {
        open();
        scan("sa~DEMO~1~190,240");
        // This code lands on item 712/3 and shows the selection marker; picking a start item then
        // hides it.
        ends(712, 3, 0, 0);
        assertEquals(View.VISIBLE, page.selectionView.getVisibility());
        click(page.navigationPanel, R.id.start);
        tap("floorplan://item/712/2");
        assertEquals(View.INVISIBLE, page.selectionView.getVisibility());
        scan("sw~DEMO~85,150");
        ends(712, 1, 0, 0);
        scan("sw~DEMO~0,250");
        // A second "sw" code leaves 712/1 as the current item.
        ends(712, 1, 0, 0);
        int toasts = ShadowToast.shownToastCount();
        // A lowercase project in an "sw" code, another project, a code missing its position, and
        // an unknown prefix. Each gives exactly one "Invalid QR Code" toast and leaves both ends
        // unchanged.
        for (String bad : new String[] { "sw~demo~200,150", "sa~OTHER~1~200,150", "sa~DEMO~1", "qr~DEMO~1,1" }) {
            scan(bad);
        }
        assertEquals(toasts + 4, ShadowToast.shownToastCount());
        assertEquals("Invalid QR Code", ShadowToast.getTextOfLatestToast());
        ends(712, 1, 0, 0);
    }

    private static Beacon beacon(String minor, double metres) {
        return BeaconRadio.beacon(UUID, "1", minor, metres);
    }

    @Test
    public void nearestBeaconInRangeOffersItsItemUntilNoneIsRanged() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        View nearby = page.findViewById(R.id.floorplan_nearby);
        // Minor 8 is nearest here and yields no item (id 0); once minor 7 is nearest, its item 1
        // is offered.
        BeaconRadio.range(Arrays.asList(beacon("7", 2.0), beacon("8", 1.0)));
        assertEquals(0, page.nearbyItemId);
        BeaconRadio.range(Arrays.asList(beacon("8", 3.0), beacon("7", 2.0)));
        assertEquals(1, page.nearbyItemId);
        assertEquals(View.VISIBLE, nearby.getVisibility());
        scan("sa~DEMO~1~190,240");
        assertEquals(View.VISIBLE, page.selectionView.getVisibility());
        // Tapping the offer makes 713/1 current, hides the QR marker and shows the item.
        nearby.performClick();
        ends(713, 1, 0, 0);
        assertEquals(View.INVISIBLE, page.selectionView.getVisibility());
        assertEquals("showItems([{\"templateId\":713,\"moduleId\":1}])", js());
        // At 9 m the beacon no longer yields an item, yet the button stays until a ranging pass
        // returns no beacons at all.
        BeaconRadio.range(Collections.singletonList(beacon("7", 9.0)));
        assertEquals(0, page.nearbyItemId);
        assertEquals(View.VISIBLE, nearby.getVisibility());
        BeaconRadio.range(Collections.emptyList());
        assertEquals(View.INVISIBLE, nearby.getVisibility());
    }

    @Test
    public void itemMapShowsTheItemOnTheFloorPlanPage() {
        // Opens the item map Activity for item 712/3 through its intent extras; the fragment it
        // hosts is the floor plan WebView.
        Intent intent = new Intent(app, PhoneMappingActivity.class).putExtra("templateId", 712).putExtra("moduleId", 3);
        PhoneMappingActivity activity = Robolectric.buildActivity(PhoneMappingActivity.class, intent).setup().get();
        WebView web = (WebView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder).getView();
        assertEquals(CorePageFloorplan.PAGE_URL, shadowOf(web).getLastLoadedUrl());
        load(web);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("init({\"floorplanArguments\":{\"initialFloor\":1}}, {\"s712\":\"{"));
        // Init and showItems for the requested item arrive in the same evaluated script, with
        // showItems last.
        assertTrue(js, js.endsWith("showItems([{\"templateId\":712,\"moduleId\":3}])"));
        // Every kind of page URL must be claimed by the client on this page too.
        for (String link : new String[] { "floorplan://floor/1", "floorplan://map/0/0", "floorplan://item/712/3", "floorplan://point", "floorplan://reset" }) {
            assertTrue(link, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        }
    }

    /** Asks for the route from Registration (ground floor) to Room A (Level 1). */
    private void routeToRoomA() {
        click(page.navigationPanel, R.id.start);
        tap("floorplan://item/712/1");
        click(page.navigationPanel, R.id.end);
        tap("floorplan://item/712/6");
        click(page.navigationPanel, R.id.directions);
        assertTrue(js(), js().startsWith("showRoute("));
    }

    /** The route panel's buttons: 0 previous, 1 next, 2 from, 3 done. */
    private View routeButton(int i) {
        // Depends on the panel's view tree: its first child holds a row whose second child holds
        // the buttons, so a layout change breaks this lookup.
        return ((ViewGroup) ((ViewGroup) page.routePanel.getChildAt(0)).getChildAt(1)).getChildAt(i);
    }

    @Test
    public void theSpinnerFollowsTheFloorThePageShowsSoQrMatchesThere() {
        open();
        routeToRoomA();
        for (int i = 0; i < 3; i++) routeButton(1).performClick();
        // Three clicks on next from the first step give step 3.
        assertEquals("setStep(3)", js());
        // The page reports floor 2 as the map script would; the spinner must then show that
        // floor's label.
        tap("floorplan://floor/2"); // the page moved to the step's floor
        assertEquals("Level 1", ((MaterialSpinner) page.findViewById(R.id.floor_dropdown)).getText().toString());
        // The same code matches 712/6 while floor 2 is shown and 712/2 once floor 1 is, so a scan
        // is resolved on the displayed floor; the destination stays 712/6.
        scan("sa~demo~1~215,140");
        ends(712, 6, 712, 6);
        tap("floorplan://floor/1");
        scan("sa~demo~1~215,140");
        ends(712, 2, 712, 6);
    }

    @Test
    public void doneNewRouteAndResetClearTheRouteOnThePage() {
        open();
        for (String close : new String[] { "done", "floorplan://routesearch", "floorplan://reset" }) {
            routeToRoomA();
            // Each way out of a route (the done button, the route search URL, the reset URL) must
            // evaluate clearRoute(); the route is built again on each pass.
            if (close.equals("done")) routeButton(3).performClick(); else tap(close);
            assertEquals(close, "clearRoute()", js());
        }
    }

    @Test
    public void theBannerShowsTheItemsOwnIconOrNone() throws Exception {
        open();
        ImageView icon = page.itemPanel.findViewById(R.id.icon);
        tap("floorplan://item/712/3");
        // The icon loads asynchronously, so the test waits for a drawable before checking
        // visibility.
        TestSupport.waitFor(() -> icon.getDrawable() != null);
        assertEquals(View.VISIBLE, icon.getVisibility());
        tap("floorplan://item/712/7");
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void searchControlOpensSearchAndDirectionsWaitForBothEnds() {
        open();
        page.controls.onSearch();
        // onSearch must push the search panel onto the page's panel stack.
        assertTrue(page.panelStack.contains(page.searchPanel));

        page.findViewById(R.id.floorplan_directions).performClick();
        View go = page.navigationPanel.findViewById(R.id.directions);
        // Directions stays disabled until both a start and a destination have been picked.
        assertFalse(go.isEnabled());
        click(page.navigationPanel, R.id.start);
        tap("floorplan://item/712/1");
        assertFalse(go.isEnabled());
        click(page.navigationPanel, R.id.end);
        tap("floorplan://item/712/6");
        assertTrue(go.isEnabled());
    }
}
