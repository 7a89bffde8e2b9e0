/*
 * Keeps small app settings in one private SharedPreferences file and derives the stored project's
 * folder from its id. The rest are stateless screen and platform-version helpers. Getters fall
 * back to "" or 0 when a key was never written, so a stored zero looks the same as no value.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;

import java.io.File;

/**
 * The app's stored preferences (project id, build type, choices) and screen helpers.
 */
public class AppPrefs {
    private static final String PREFS = "evie";
    public static final String KEY_PROJECT_ID = "KEY_PROJECT_ID";

    /**
     * Always goes through the application context, so every caller opens the same file whichever
     * Activity it holds; MODE_PRIVATE keeps it to this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static int getIntOrDefault(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    /** The stored project's id, "" when none is stored. */
    public static String getProjectId(Context context) {
        return prefs(context).getString(KEY_PROJECT_ID, "");
    }

    /** The key the server files the project's images under: the project id. */
    public static String getEventKey(Context context) {
        return getProjectId(context);
    }

    public static boolean isValidProjectId(String projectId) {
        // matches() needs the whole id to fit: one or more letters, digits, underscores or hyphens
        // and nothing else. With no slash or dot, the id stays a single folder name under
        // projects. Null is rejected.
        return projectId != null && projectId.matches("[A-Za-z0-9_-]+");
    }

    /** Where a project's downloaded files are kept. */
    public static File getProjectDir(Context context, String projectId) {
        // The layout is filesDir/projects/<projectId>; nothing here checks the id or creates the
        // folder.
        return new File(new File(context.getFilesDir(), "projects"), projectId);
    }

    /** The stored project's files, its images among them. */
    public static File getImageDir(Context context) {
        return getProjectDir(context, getProjectId(context));
    }

    public static int dpToPx(int dp, Context context) {
        // Scales by the display density and truncates, e.g. 16 dp at density 2.0 gives 32 px, and
        // 3 dp at density 1.5 gives 4 (4.5 cut).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int toPx(int dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen by name; an id of 0 means the resource is absent and
        // the height reads as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setPosition(View view, int x, int y) {
        view.setX(x);
        view.setY(y);
    }

    /** Shows the view with a circle growing from cx, cy. */
    public static void circularReveal(View view, int cx, int cy) {
        // Made visible first, so the view shows even when it is not attached and no animation
        // runs.
        view.setVisibility(View.VISIBLE);
        if (view.isAttachedToWindow()) {
            // The radius reaches the corner farthest from the centre, so the circle ends covering
            // the whole view. E.g. a 100 x 200 view with cx 30 and cy 50 gives hypot(70, 150),
            // about 165.5.
            float radius = (float) Math.hypot(Math.max(cx, view.getWidth() - cx), Math.max(cy, view.getHeight() - cy));
            ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, radius).start();
        }
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isTranslucentStatusSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
