package au.com.welvavan.evie;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;
import java.net.URI;

import stubserver.StubServer;

/**
 * The start command (`mvn -q test-compile exec:java`): starts the stub server with stubs/sample on
 * the port of evie.baseUrl (8080 by default), then runs the app under Robolectric ({@link LauncherRun}).
 */
public class AppLauncher {
    public static void main(String[] args) throws Exception {
        URI base = URI.create(System.getProperty("evie.baseUrl", "http://127.0.0.1:8080/"));
        StubServer server = StubServer.start(base.getPort() > 0 ? base.getPort() : 80, new File("stubs/sample"));
        System.out.println("Stub server at " + server.baseUrl());
        Result result = JUnitCore.runClasses(LauncherRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
