package util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Finds a file among the stored project's downloaded files.
 */
public class ProjectFiles {
    /** The file's Uri when the project holds it, else null. */
    public static Uri getLocalFileUri(Context context, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }
        File file = new File(AppPrefs.getImageDir(context), fileName);
        return file.isFile() ? Uri.fromFile(file) : null;
    }
}
