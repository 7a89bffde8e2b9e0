package au.com.welvavan.evie.SharedUI;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.Models.ANLoadingView;

import util.AppConfig;
import util.ProjectFiles;

/**
 * Plays the project's video "K10" in a VideoView from the "startPosition" extra (ms), with a
 * loading view until it is prepared: from the start it plays, from a resume position it waits
 * paused.
 */
public class VideoPlayerActivity extends Activity {
    ANLoadingView loadingView;
    VideoView videoView;
    int startPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_activity);
        videoView = findViewById(R.id.video_view);
        loadingView = findViewById(R.id.video_loading);
        loadingView.setRunning(true);
        startPosition = getIntent().getIntExtra("startPosition", 0);
        AppConfig settings = AppConfig.getInstance(this);
        String fileName = settings.getStringValue(10, getIntent().getIntExtra("K10", 0), 43);
        // The downloaded file when the project holds it, else streamed from the server.
        Uri uri = ProjectFiles.getLocalFileUri(this, fileName);
        videoView.setVideoURI(uri != null ? uri : Uri.parse(settings.getBaseUrl(this) + fileName));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
    }

    @Override
    protected void onDestroy() {
        loadingView.setRunning(false);
        super.onDestroy();
    }
}
