/*
 * Decides how the loader continues after a project code lookup. The response is stored on the
 * loader first. A null reply shows a request error and a non-200 code shows an invalid code. Type
 * 0 saves the project id with build type 1 and loads it. Other types save build type 2 and then
 * either load the project directly or show the project options.
 */
package au.com.welvavan.evie;

import org.json.JSONException;
import org.json.JSONObject;

import util.AppPrefs;
import common.ProjectChecker;

class ProjectResponseHandler extends network.JsonResponseTask {
    final Loader loader;

    ProjectResponseHandler(Loader loader, String url) {
        super(url);
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The response is stored before any check, so a null or failed reply also replaces an
        // earlier response on the loader.
        loader.projectResponse = response;
        if (loader.projectResponse == null) {
            loader.showRequestError();
            return;
        }
        try {
            if (response.getInt("response") != 200) {
                loader.showInvalidCode();
            } else if (response.getInt("type") == 0) {
                String projectId = response.getString("eventId");
                if (!AppPrefs.isValidProjectId(projectId)) {
                    loader.showInvalidCode();
                    return;
                }
                AppPrefs.putInt(loader, "KEY_BUILD_TYPE", 1);
                AppPrefs.putString(loader, "KEY_PROJECT_ID", projectId);
                com.bugsnag.android.Bugsnag.leaveBreadcrumb("Added project id and build type to SharedPref. ");
                loader.loadProject();
            } else {
                String projectId = response.getString("eventId");
                // Type 2 needs no authentication; every other non-zero type does.
                boolean needsAuthenticate = response.getInt("type") != 2;
                AppPrefs.putInt(loader, "KEY_BUILD_TYPE", 2);
                com.bugsnag.android.Bugsnag.leaveBreadcrumb("Added build type to SharedPref. ");
                // This is true when no authentication is needed or the project is not stored yet.
                // For example, type 1 with the project already stored gives false.
                boolean repetitiveScan = !needsAuthenticate || !ProjectChecker.isProjectStored(loader, projectId);
                // The options are shown for an invalid id, for a stored project that needs
                // authentication, or when the loader forces them. Only otherwise is the id saved
                // and the project loaded.
                if (!AppPrefs.isValidProjectId(projectId) || !repetitiveScan || loader.forceProjectOptions) {
                    loader.showProjectOptions(response);
                } else {
                    AppPrefs.putString(loader, "KEY_PROJECT_ID", projectId);
                    com.bugsnag.android.Bugsnag.leaveBreadcrumb("Added project id  to SharedPref. ");
                    loader.loadProject();
                }
            }
        } catch (JSONException e) {
            // A missing "response", "type" or "eventId" key throws JSONException and ends here as
            // a request error.
            loader.showRequestError();
        }
    }
}
