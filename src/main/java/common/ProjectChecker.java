package common;

import android.content.Context;

import java.io.File;

import util.AppConfig;
import util.AppPrefs;

/**
 * Tells whether a project has been downloaded to this device.
 */
public class ProjectChecker {
    /** True when the project's config is in its folder. */
    public static boolean isProjectStored(Context context, String projectId) {
        return AppPrefs.isValidProjectId(projectId)
                && new File(AppPrefs.getProjectDir(context, projectId), AppConfig.CONFIG_FILE).isFile();
    }
}
