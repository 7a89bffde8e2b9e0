/*
 * Copies each JSON field into the multipart parameters as a string, loads the photo turned by the
 * given rotation, compresses it to JPEG at quality 90 in memory and posts everything with a new
 * AsyncHttpClient.
 */
package au.com.welvavan.evie.SharedUI;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;

import core.ImageLoader;

/**
 * Sends a request's fields and a photo, turned by the degrees the user chose, as a multipart post
 * (the photo is the part "photo").
 */
final class PhotoPost {
    private PhotoPost() {
    }

    static void send(Context context, String url, JSONObject fields, Uri photo, int rotation,
                     AsyncHttpResponseHandler handler) throws Exception {
        RequestParams params = new RequestParams();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, fields.getString(key));
        }
        Bitmap bitmap = ImageLoader.load(context, photo, Integer.MAX_VALUE, Integer.MAX_VALUE, rotation);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        params.put("photo", new ByteArrayInputStream(jpeg.toByteArray()), "photo.jpg", "image/jpeg");
        // The post is asynchronous and its outcome goes to the handler; an exception thrown while
        // reading the fields, loading or compressing reaches the caller before anything is sent.
        new AsyncHttpClient().post(url, params, handler);
    }
}
