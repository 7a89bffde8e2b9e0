/*
 * Picasso load callback for the full-size image screen. On failure the status text shows an error;
 * on success the status text is hidden so only the image remains.
 */
package au.com.welvavan.evie.SharedUI;

import android.view.View;

import com.squareup.picasso.Callback;

class FullImageLoadListener implements Callback
{
    final FullImageActivity activity;
    FullImageLoadListener(FullImageActivity _activity) {
        activity = _activity;
    }
    @Override
    public void onError(Exception e) {
        activity.statusText.setText("Error Loading Image");
    }

    @Override
    public void onSuccess() {
        activity.statusText.setVisibility(View.GONE);
    }
}
