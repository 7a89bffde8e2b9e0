/*
 * Tests AppConfig, which reads the stored project's settings, colours and texts, and tests
 * JsonResponseTask against the stub server. Missing entries read as defaults: 0 or null for
 * settings, Color.GRAY for colours and "" for texts. The post helper runs one request and then
 * waits through TestSupport.waitFor, which idles the main looper for up to 30 s.
 */
package util;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import network.JsonResponseTask;
import testsupport.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheStoredProjectsSettingsColoursAndTexts() throws Exception {
        // Stores "demo" as the current project before getInstance reads it.
        TestSupport.installSample(context);
        AppConfig config = AppConfig.getInstance(context);

        // The sample stores 0 for 1.1.6, since hasSetting is true. For (9,9,9) the same 0 comes
        // from the missing-setting default.
        assertEquals(0, config.getIntValue(1, 1, 6));
        assertTrue(config.hasSetting(1, 1, 6));
        assertFalse(config.hasSetting(1, 1, 7));
        assertNull(config.getSetting(1, 1, 7));
        assertEquals(0, config.getIntValue(9, 9, 9));
        assertEquals(Color.parseColor("#1565C0"), config.getColour(8));
        assertEquals(Color.GRAY, config.getColor(999));
        assertEquals("Next", config.getString(Logger.NEXT_STEP));
        // An unknown text id reads as the empty string.
        assertEquals("", config.getText(99999));
        assertEquals("DEMO", config.code);
    }

    @Test
    public void aProjectWithoutConfigReadsEmpty() {
        // A project id with no files: the config is expected to read as empty rather than fail.
        AppPrefs.putString(context, AppPrefs.KEY_PROJECT_ID, "none");
        AppConfig config = AppConfig.getInstance(context);
        assertEquals("", config.getText(Logger.OK));
        assertFalse(config.hasFlag(2));
    }

    @Test
    public void jsonRequestsHandNullOnARefusedOrNonJsonReply() throws Exception {
        String base = TestSupport.server().baseUrl();
        // The lookup is expected to answer with JSON whose "response" field is 200.
        assertEquals(200, post(base + "project/lookup", "{\"code\":\"demo\"}").getInt("response"));
        // Both a non-JSON reply (a missing image) and a refused connection on port 1 are expected
        // to hand null to onResponse.
        assertNull(post(base + "images/missing.png", "{}"));
        assertNull(post("http://127.0.0.1:1/", "{}"));
    }

    private static JSONObject post(String url, String body) throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        // Kept apart from reply because a null reply is a valid result, and waitFor needs to know
        // that the callback actually ran.
        boolean[] done = {false};
        new JsonResponseTask(url) {
            @Override
            public void onResponse(JSONObject response) {
                reply.set(response);
                done[0] = true;
            }
        }.execute(new JSONObject(body));
        // onResponse is expected to run on the main looper, which waitFor idles in 25 ms steps.
        TestSupport.waitFor(() -> done[0]);
        return reply.get();
    }
}
