/*
 * Tests the wayfinding screen and WayfindingManager route search against sample data installed
 * before each test. build opens the screen the way the menu entry does, with a start node, an end
 * node and map "main", and then idles the main looper so the first step is shown. Routes are
 * compared through ids, which flattens the steps into a short string. scan hands a code to
 * QrCamera and presses the camera button, which restarts the route from the scanned node when the
 * code is valid.
 */
package au.com.welvavan.evie.SharedUI;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import au.com.welvavan.Ridge.R;
import scanner.QrCamera;
import testsupport.TestSupport;
import wayfinding.WayfindingManager;
import wayfinding.WayfindingNode;
import wayfinding.WayfindingStep;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WayfindingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.installSample(RuntimeEnvironment.getApplication());
    }

    /** Opened as the menu entry opens it. */
    private ActivityController<WayfindingActivity> build(int start, int end) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WayfindingActivity.class)
                .putExtra("startNode", start).putExtra("endNode", end).putExtra("wayfindingId", "main");
        ActivityController<WayfindingActivity> controller = Robolectric.buildActivity(WayfindingActivity.class, intent).setup();
        // Two seconds of idling lets posted work run, so the step label, image and step toast are
        // in place when build returns.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    private WayfindingActivity open(int start, int end) {
        return build(start, end).get();
    }

    private String stepText(WayfindingActivity activity) {
        return ((TextView) activity.findViewById(R.id.wayfinding_step)).getText().toString();
    }

    @Test
    public void pagesThroughTheRouteSteps() {
        WayfindingActivity activity = open(1, 7);
        // The label is "Step" and a newline, then the 1-based current step and the total.
        assertEquals("Step\n1 of 2", stepText(activity));
        assertEquals("Entrance → Stairs", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.imageView.getDrawable());

        activity.findViewById(R.id.wayfinding_next).performClick();
        assertEquals("Step\n2 of 2", stepText(activity));
        assertEquals("Stairs → Room A", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.wayfinding_next).performClick();
        // Pressing next on the last step stays on step 2.
        assertEquals("Step\n2 of 2", stepText(activity));

        activity.findViewById(R.id.wayfinding_previous).performClick();
        assertEquals("Step\n1 of 2", stepText(activity));
    }

    /**
     * Writes "|" for each step followed by its node ids run together, so route 1→7 reads
     * "|124|567": nodes 1, 2, 4 and then 5, 6, 7. An empty route gives "".
     */
    private static String ids(ArrayList steps) {
        StringBuilder text = new StringBuilder();
        for (Object step : steps) {
            text.append('|');
            for (WayfindingNode node : ((WayfindingStep) step).nodes) text.append(node.id);
        }
        return text.toString();
    }

    @Test
    public void routeFollowsTheLinksAndSplitsByImage() {
        WayfindingManager manager = WayfindingManager.getInstance();
        assertEquals("|124|567", ids(manager.getRoute(1, 7)));
        assertEquals("|324|56", ids(manager.getRoute(3, 6)));
        // Equal start and end give one step that holds only that node; unreachable node 8 and
        // unknown node 99 both give no steps.
        assertEquals("|3", ids(manager.getRoute(3, 3)));
        assertEquals("", ids(manager.getRoute(1, 8)));
        assertEquals("", ids(manager.getRoute(1, 99)));
    }

    @Test
    public void emptyRouteShowsNoSteps() {
        WayfindingActivity activity = open(1, 8);
        assertEquals("Step\n0 of 0", stepText(activity));
        // With no steps, next leaves the label at 0 of 0.
        activity.findViewById(R.id.wayfinding_next).performClick();
        assertEquals("Step\n0 of 0", stepText(activity));
    }

    private void scan(WayfindingActivity activity, String code) {
        QrCamera.scan(code);
        // The code is handed to QrCamera before the camera button is pressed, and the looper is
        // idled afterwards so the screen handles the result.
        activity.findViewById(R.id.wayfinding_camera).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void scannedCodeRestartsTheRouteOnlyForAKnownNodeOfThisMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WayfindingActivity activity = open(1, 7);
        // Moving to step 2 first shows that a valid scan resets the screen to step 1.
        activity.findViewById(R.id.wayfinding_next).performClick();

        // "cafe" on map "main" is node 3, so the route becomes "|324|567", starting at Cafe.
        scan(activity, "sm~main~cafe");
        assertEquals("Step\n1 of 2", stepText(activity));
        assertEquals("Cafe → Stairs", ShadowToast.getTextOfLatestToast());

        // Wrong map, unknown node, missing part, wrong prefix and empty node each give "Scan
        // error" and leave the cafe route in place.
        for (String code : new String[]{"sm~other~lobby", "sm~main~nowhere", "sm~main", "xx~main~lobby", "sm~main~"}) {
            scan(activity, code);
            assertEquals(code, "Scan error", ShadowToast.getTextOfLatestToast());
            assertEquals("|324|567", ids(activity.steps));
        }
    }

    @Test
    public void aScannedStartAndItsStepSurviveRecreation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<WayfindingActivity> controller = build(5, 7);
        // The expected "2 of 2" after recreate matches the two-step cafe route with its second
        // step selected, so the scanned start and the step index must both be kept.
        scan(controller.get(), "sm~main~cafe");
        controller.get().findViewById(R.id.wayfinding_next).performClick();
        controller.recreate();
        assertEquals("Step\n2 of 2", stepText(controller.get()));
    }
}
