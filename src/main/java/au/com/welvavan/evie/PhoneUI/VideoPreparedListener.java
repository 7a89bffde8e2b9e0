/*
 * Called when an asynchronously prepared stream is ready, and it passes control to
 * VideoActivity.onPlayerPrepared, which sizes the surface and starts playback.
 */
package au.com.welvavan.evie.PhoneUI;

import android.media.MediaPlayer;
import android.util.Log;

class VideoPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    final VideoActivity activity;

    VideoPreparedListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        Log.i("APPLOG", "ON PREPARED");
        activity.onPlayerPrepared();
    }
}
