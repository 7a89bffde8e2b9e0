/*
 * Plays one video chosen by the K10 intent extra on a SurfaceView. The video loads only once the
 * surface exists: surfaceCreated calls loadVideo, which plays a local file at once or streams from
 * the configured base URL and waits for VideoPreparedListener. startPlayback sizes the surface to
 * the video's aspect ratio, seeks, starts playback and posts VideoPlaybackTask, which then updates
 * subtitleView. surfaceDestroyed stops the task and releases the player.
 */
package au.com.welvavan.evie.PhoneUI;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import au.com.welvavan.Ridge.R;

import util.AppConfig;
import util.ProjectFiles;

public class VideoActivity extends Activity implements SurfaceHolder.Callback {
    int videoId;
    AppConfig settings;
    TextView subtitleView;
    public MediaPlayer player;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    /**
     * Name of the subtitle file that VideoPlaybackTask looks up through ProjectFiles.
     */
    public String subtitleFile = "cap_auslan.srt";
    public int seekPosition = 0;
    /**
     * Created with the activity on the main thread, so posted tasks can update views.
     */
    Handler handler = new Handler();
    private Runnable playbackTask = new VideoPlaybackTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppConfig.getInstance(this);
        Intent intent = this.getIntent();
        // 0 means no video was passed, and loadVideo then shows an error message and finishes.
        videoId = intent.getIntExtra("K10", 0);
        this.setContentView(R.layout.activity_video);
        subtitleView = this.findViewById(R.id.txtSubtitles);
        surfaceView = this.findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        Log.i("AN", "Surface Changed");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        Log.i("AN", "Surface Created");
        loadVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        Log.i("AN", "Surface Destroyed");
        // The next surface loads the video into a new player.
        handler.removeCallbacks(playbackTask);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void loadVideo()
    {
        if (videoId == 0) {
            Toast.makeText(this, settings.getLocalizedString(301), Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }
        // The file name is looked up in AppConfig by videoId.
        String fileName = settings.getStringValue(10, videoId, 43);
        Uri fileUri = ProjectFiles.getLocalFileUri(this, fileName);
        // With no local copy, the video streams from the base URL. prepareAsync returns at once,
        // and playback starts only in onPlayerPrepared.
        if (fileUri == null) {
            String baseUrl = settings.getBaseUrl(this);
            Log.i("APPLOG", baseUrl + fileName);
            player = new MediaPlayer();
            try {
                player.setDataSource(this, Uri.parse(baseUrl + fileName));
            } catch (java.io.IOException e) {
                // A bad data source finishes the activity without any message.
                this.finish();
                return;
            }
            player.setDisplay(surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(new VideoPreparedListener(this));
            player.prepareAsync();
        } else {
            // MediaPlayer.create returns a player that is already prepared, so playback can start
            // straight away.
            player = MediaPlayer.create(this, fileUri);
            player.setDisplay(surfaceHolder);
            this.startPlayback();
        }
    }

    public void onPlayerPrepared()
    {
        startPlayback();
    }

    public void startPlayback()
    {
        int surfaceWidth = this.surfaceView.getWidth();
        int surfaceHeight = this.surfaceView.getHeight();
        float videoWidth = this.player.getVideoWidth();
        float videoHeight = this.player.getVideoHeight();
        // The video is fitted inside the surface at its own aspect ratio. For example, a 1080x1920
        // surface with a 1920x1080 video gives wr 0.5625, which is below hr 1.78, so the height
        // becomes 1080 / 1.78 = 607 and the width stays 1080.
        float wr = surfaceWidth / videoWidth;
        float hr = surfaceHeight / videoHeight;
        float ar = videoWidth / videoHeight;
        int newWidth = surfaceWidth;
        int newHeight = surfaceHeight;

        if (wr > hr)
            newWidth = (int)(ar * surfaceHeight);
        else
            newHeight = (int)(surfaceWidth / ar);

        this.surfaceHolder.setFixedSize(newWidth, newHeight);
        // seekPosition defaults to 0, so playback starts from the beginning unless the field is
        // set.
        this.player.seekTo(seekPosition);
        this.player.start();
        // Starts the subtitle loop, which keeps itself going only while the player is playing.
        handler.post(playbackTask);
    }

    public boolean isReady()
    {
        // Always true, so VideoPlaybackTask checks only whether the player is playing.
        return true;
    }
}
