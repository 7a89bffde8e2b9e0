/*
 * Sends a JSON POST on a background thread and delivers the parsed JSON reply, or null, to the
 * subclass on the main thread. The static post and readAll helpers do the HTTP work and are shared
 * with the download task in the same package.
 */
package network;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import util.Logger;

/**
 * Posts a JSON body to its URL and hands the parsed reply to {@link #onResponse}, null when the
 * request fails or the reply is not JSON.
 */
public abstract class JsonResponseTask extends AsyncTask<JSONObject, Void, JSONObject> {
    private final String url;

    public JsonResponseTask(String url) {
        this.url = url;
    }

    public abstract void onResponse(JSONObject response);

    @Override
    protected JSONObject doInBackground(JSONObject... bodies) {
        try {
            // With no body, or a null one, "{}" is sent; any failure, including a reply that is
            // not a JSON object, is logged and becomes null.
            return new JSONObject(post(url, bodies.length > 0 && bodies[0] != null ? bodies[0].toString() : "{}"));
        } catch (Exception e) {
            Logger.e("Request to " + url + " failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        onResponse(result);
    }

    static String post(String address, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for an error status such as 404 or 500, so such replies end as
            // an exception rather than as a body.
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in 8 KB chunks until read reports the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
