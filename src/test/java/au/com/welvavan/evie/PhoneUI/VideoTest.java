/*
 * Checks VideoActivity and VideoPlayerActivity against the installed sample project, with
 * ShadowMediaPlayer in place of decoding. open passes the video id in K10 together with a start
 * position. play also sets seekPosition, calls surfaceCreated by hand, and idles the main looper
 * so the prepared player starts. Tests then read the player's data source, state and position, the
 * subtitle text, and toasts.
 */
package au.com.welvavan.evie.PhoneUI;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import au.com.welvavan.evie.Models.ANProgressLoadingView;
import au.com.welvavan.evie.SharedUI.VideoPlayerActivity;
import testsupport.TestSupport;
import util.AppConfig;
import util.AppPrefs;

import static android.os.Looper.getMainLooper;
import static org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior.EMULATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The project's video on a surface with its subtitles, and the video player. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.installSample(RuntimeEnvironment.getApplication());
        // No decoder runs here: every source is a 10 s video, prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Calls in a wrong state throw as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(EMULATE));
    }

    private <T extends Activity> T open(Class<T> type, int videoId, int startPosition) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("K10", videoId).putExtra("startPosition", startPosition);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private VideoActivity play(int videoId, int seekPosition) {
        VideoActivity activity = open(VideoActivity.class, videoId, 0);
        // Set before surfaceCreated so that the player starts there; the first test sees 1000 ms
        // as the current position.
        activity.seekPosition = seekPosition;
        activity.surfaceCreated(activity.surfaceHolder);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void localVideoPlaysFromItsSeekPositionWithSubtitles() {
        VideoActivity activity = play(7, 1000);
        File local = new File(AppPrefs.getImageDir(activity), "intro.mp4");
        // When intro.mp4 exists in the image directory, the player's source is its file URI.
        assertEquals(DataSource.toDataSource(activity, Uri.fromFile(local)), shadowOf(activity.player).getDataSource());
        assertTrue(activity.player.isPlaying());
        assertEquals(1000, activity.player.getCurrentPosition());
        assertEquals("Welcome to the event", activity.subtitleView.getText().toString());

        // Looper time drives the subtitles. Starting at 1000 ms, 1600 ms later (2600 ms) the
        // second line shows; 3000 ms after that (5600 ms) the text is empty.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("Enjoy the show", activity.subtitleView.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("", activity.subtitleView.getText().toString());
    }

    @Test
    public void missingLocalFileIsStreamedFromTheServer() {
        // With the file deleted, the source becomes the config's base URL followed by the file
        // name.
        new File(AppPrefs.getImageDir(RuntimeEnvironment.getApplication()), "intro.mp4").delete();
        VideoActivity activity = play(7, 0);
        String url = AppConfig.getInstance(activity).getBaseUrl(activity) + "intro.mp4";
        assertEquals(DataSource.toDataSource(activity, Uri.parse(url)), shadowOf(activity.player).getDataSource());
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void noVideoIdShowsTextAndCloses() {
        // Id 0 means no video: a toast shows, the activity finishes, and no player is created.
        VideoActivity activity = play(0, 0);
        assertEquals("No video here", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(activity.player);
    }

    @Test
    public void playerStartsAtZeroAndPausesAtAResumePosition() {
        // Start 0 must end in the playing state; a resume position of 4000 seeks there and stays
        // paused.
        for (int start : new int[] {0, 4000}) {
            VideoPlayerActivity activity = open(VideoPlayerActivity.class, 7, start);
            VideoView video = activity.findViewById(au.com.welvavan.Ridge.R.id.video_view);
            ShadowVideoView shadow = shadowOf(video);
            assertTrue(shadow.getVideoURIString().endsWith("intro.mp4"));
            // Calls the prepared listener by hand; after it, the loading view has been removed
            // from the layout, so findViewById returns null.
            shadow.getOnPreparedListener().onPrepared(null);
            assertNull(activity.findViewById(au.com.welvavan.Ridge.R.id.video_loading));
            assertEquals(start, video.getCurrentPosition());
            assertEquals(start == 0 ? ShadowVideoView.START : ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        }
    }

    @Test
    public void aDestroyedSurfaceReleasesItsPlayerAndANewOnePlays() {
        VideoActivity activity = play(7, 0);
        MediaPlayer first = activity.player;
        // Destroying the surface must release the player to END; a fresh surfaceCreated then
        // builds another player that plays.
        activity.surfaceDestroyed(activity.surfaceHolder);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        activity.surfaceCreated(activity.surfaceHolder);
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void progressRingShowsAgainAfterFadingOut() {
        ANProgressLoadingView ring = new ANProgressLoadingView(RuntimeEnvironment.getApplication(), null);
        // True, false, then true in quick succession: the fade-out must be cancelled so the ring
        // shows again, leaving no animation attached.
        ring.setRunning(true);
        ring.setRunning(false);
        ring.setRunning(true);
        assertNull(ring.getAnimation());
    }
}
