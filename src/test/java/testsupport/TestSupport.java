package testsupport;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import stubserver.StubServer;
import u0.ApiConstants;
import util.AppPrefs;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The stub server on a free port, the app pointed at it, and the sample project in place. */
public final class TestSupport {
    public static final File SAMPLE = new File("stubs/sample");
    private static StubServer server;

    private TestSupport() {
    }

    /** The stub server, started on first use; the app's base URL points at it. */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start(0, SAMPLE);
        }
        ApiConstants.setBaseUrl(server.baseUrl());
        return server;
    }

    /** Stores the sample project as a finished download would. */
    public static void installSample(Context context) throws Exception {
        server();
        File dir = AppPrefs.getProjectDir(context, "demo");
        copy(new File(SAMPLE, "projects/demo"), dir);
        AppPrefs.putString(context, AppPrefs.KEY_PROJECT_ID, "demo");
    }

    private static void copy(File from, File to) throws IOException {
        to.mkdirs();
        for (File file : from.listFiles()) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) copy(file, target);
            else Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Runs the main looper until the condition holds (background tasks and the server answer meanwhile). */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met in time");
    }
}
