/*
 * Once the media is prepared, removes the loading view if there is one, then seeks the video to
 * the activity's startPosition. Playback starts only from position 0; any other position leaves
 * the video paused there.
 */
package au.com.welvavan.evie.SharedUI;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    final VideoPlayerActivity activity;

    VideoPreparedListener(VideoPlayerActivity videoPlayerActivity)
    {
        activity = videoPlayerActivity;
    }

    public void onPrepared(MediaPlayer player)
    {
        // Exceptions while removing the loading view, such as a null parent, are ignored so the
        // seek still runs.
        try
        {
            if (activity.loadingView != null)
            {
                activity.loadingView.setVisibility(View.GONE);
                ((ViewGroup)activity.loadingView.getParent()).removeView(activity.loadingView);
            }
        }
        catch (Exception exception) { }
        activity.videoView.seekTo(activity.startPosition);
        if (activity.startPosition == 0)
        {
            activity.videoView.start();
        } else
        {
            activity.videoView.pause();
        }
    }
}
