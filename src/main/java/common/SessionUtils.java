package common;

import android.content.Context;

import java.io.File;

import util.AppPrefs;

/**
 * The stored project's session on this device.
 */
public class SessionUtils {
    /** Drops the stored project's downloaded files (its config and state), so it downloads afresh. */
    public static void clear(Context context) {
        if (!AppPrefs.getProjectId(context).isEmpty()) {
            delete(AppPrefs.getImageDir(context));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }
}
