/*
 * Downloads every file named in a project's server listing into the project's folder, on a
 * background thread. doInBackground asks the server for the file list, then fetches each file in
 * turn and publishes a done/total count after each one. onProgressUpdate and onPostExecute pass
 * these to the abstract callbacks on the main thread. The first exception ends the whole run, and
 * onComplete is called either way, without the outcome.
 */
package network;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import u0.ApiConstants;
import util.AppPrefs;
import util.Logger;

/**
 * Downloads a project's files (its config among them) into the project's folder, reporting each
 * file done through {@link #onProgress}; {@link #onComplete} follows, whatever the outcome, and
 * the caller checks what is stored. Each file is asked for in the language chosen last.
 */
public abstract class DownloadTask extends AsyncTask<String, Integer, Boolean> {
    private final Context context;

    public DownloadTask(Context context) {
        // Keeps the application context, so the task holds on to no activity while it runs in the
        // background.
        this.context = context.getApplicationContext();
    }

    public abstract void onComplete();

    public abstract void onProgress(int done, int total);

    @Override
    protected Boolean doInBackground(String... projectIds) {
        String projectId = projectIds[0];
        String language = AppPrefs.getString(context, "KEY_LANGUAGE");
        try {
            JSONObject request = new JSONObject().put("eventId", projectId);
            JSONObject reply = new JSONObject(JsonResponseTask.post(ApiConstants.url("project/files"), request.toString()));
            JSONArray files = reply.getJSONArray("files");
            File dir = AppPrefs.getProjectDir(context, projectId);
            dir.mkdirs();
            for (int i = 0; i < files.length(); i++) {
                String name = files.getString(i);
                fetch(ApiConstants.url("project/" + projectId + "/files/" + URLEncoder.encode(name, "UTF-8")
                        + "?language=" + URLEncoder.encode(language, "UTF-8")), new File(dir, name));
                // Counts are one-based: with three files the caller sees 1/3, then 2/3, then 3/3.
                publishProgress(i + 1, files.length());
            }
            return true;
        } catch (Exception e) {
            Logger.e("Download of " + projectId + " failed: " + e);
            return false;
        }
    }

    private static void fetch(String address, File target) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // The download is written beside the target under a .part name and renamed only after the
        // stream is fully copied, so the target name appears only for a complete file.
        File part = new File(target.getPath() + ".part");
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            out.write(JsonResponseTask.readAll(in));
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(target)) {
            throw new java.io.IOException("cannot store " + target);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress(values[0], values[1]);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        onComplete();
    }
}
