/*
 * Drives the app's first start under Robolectric with native graphics, then saves a picture of
 * whichever activity ends up in front. run performs the user's steps on the Loader and waits for
 * the shell intent that the Loader starts. It then builds that shell by class name and steps the
 * main looper so that late image loads can land. Finally it passes the decor view to screenshot,
 * which sizes it to a fixed phone screen and draws it into a bitmap.
 */
package au.com.welvavan.evie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import au.com.welvavan.Ridge.R;
import testsupport.TestSupport;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user starts it (run by {@link AppLauncher}, not a test): Loader from the launcher
 * intent, the DEMO code typed, the first language chosen, the download, then the shell it opens;
 * the last screen is saved to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {
    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launch intent from the manifest, so the Loader starts as it would from the
        // home screen rather than from a bare Intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = Robolectric.buildActivity(Loader.class, launch).setup().get();
        Loader loader = (Loader) shown;
        loader.findViewById(R.id.code_button).performClick();
        EditText code = loader.findViewById(R.id.code_input);
        code.setText("DEMO");
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null); // the languages
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        TestSupport.waitFor(() -> shadowOf(loader).peekNextStartedActivity() != null);
        Intent shell = shadowOf(loader).getNextStartedActivity();
        System.out.println("Project downloaded; opening " + shell.getComponent().getClassName());
        try {
            // If the class cannot be loaded, shown still refers to the Loader, so the screenshot
            // captures the Loader's screen instead.
            shown = Robolectric.buildActivity(Class.forName(shell.getComponent().getClassName()).asSubclass(Activity.class), shell).setup().get();
        } catch (ClassNotFoundException e) {
            System.out.println("The shell is not in this build; the screenshot shows the portal.");
        }
        for (int i = 0; i < 20; i++) { // Picasso delivers images after a while
            // Twenty rounds of 25 ms real sleep plus 25 ms of looper time give about half a second
            // of each, so background work can finish and its posted results can run.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        screenshot(shown.getWindow().getDecorView(), new File("target/screenshot.png"));
    }

    private static void screenshot(View view, File file) throws Exception {
        int width = 1080;
        int height = 1920;
        // Exact 1080 by 1920 specs fix the size whatever display is emulated; measure and layout
        // must come before draw, or the view would draw at its unlaid size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/ when it is absent; the relative path resolves against the working
        // directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
