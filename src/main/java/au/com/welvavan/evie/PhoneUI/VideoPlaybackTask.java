/*
 * Runs on the activity's handler every 200 ms while the video plays and shows the subtitle cue for
 * the player's position. On its first run it reads the local subtitle file as SRT blocks into cues
 * and keeps that list for later runs. Once the player stops playing, the task does not post itself
 * again, so the loop ends until startPlayback posts it anew.
 */
package au.com.welvavan.evie.PhoneUI;

import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.ProjectFiles;
import util.Logger;

class VideoPlaybackTask implements Runnable {
    final VideoActivity activity;
    // The cues of subtitleFile, read on first use.
    private List<Cue> cues;

    VideoPlaybackTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Returning without a new post ends the loop.
        if ((!activity.isReady()) || (!activity.player.isPlaying())) return;
        int position = activity.player.getCurrentPosition();
        // Shows the cue covering the playing position (none between cues) and looks again shortly.
        if (cues == null) cues = readCues();
        String text = "";
        for (Cue cue : cues) {
            // No break, so when cues overlap the last matching cue wins. Start is inclusive and
            // end is exclusive.
            if (cue.start <= position && position < cue.end) text = cue.text;
        }
        activity.subtitleView.setText(text);
        activity.handler.postDelayed(this, 200);
    }

    /** The SRT blocks ("n", "hh:mm:ss,mmm --> hh:mm:ss,mmm", text lines) of the project's subtitle file. */
    private List<Cue> readCues() {
        List<Cue> list = new ArrayList<>();
        Uri uri = ProjectFiles.getLocalFileUri(activity, activity.subtitleFile);
        // A missing file gives an empty list, so no subtitles are shown.
        if (uri == null) return list;
        try {
            String srt = new String(Files.readAllBytes(new File(uri.getPath()).toPath()), StandardCharsets.UTF_8);
            // Carriage returns are removed so Windows line endings split the same way, and blocks
            // are divided on blank lines.
            for (String block : srt.replace("\r", "").trim().split("\n\\s*\n")) {
                String[] lines = block.split("\n");
                for (int i = 0; i < lines.length; i++) {
                    // The first line containing "-->" is the time line, and every line after it in
                    // the block is the cue text. A block with no such line is skipped.
                    if (!lines[i].contains("-->")) continue;
                    String[] times = lines[i].split("-->");
                    list.add(new Cue(millis(times[0]), millis(times[1]),
                            String.join("\n", Arrays.copyOfRange(lines, i + 1, lines.length))));
                    break;
                }
            }
        } catch (Exception e) {
            // On a parse or read error, the cues already read are kept. The list is cached, so the
            // file is not read again.
            Logger.e("Subtitles: " + e.getMessage());
        }
        return list;
    }

    private static int millis(String time) {
        // "00:01:02,500" splits into 0, 1, 2 and 500, giving ((0*60+1)*60+2)*1000+500 = 62500 ms.
        // Fewer than four parts throws, and readCues catches it.
        String[] parts = time.trim().split("[:,.]");
        return ((Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])) * 60 + Integer.parseInt(parts[2])) * 1000
                + Integer.parseInt(parts[3]);
    }

    /**
     * One subtitle, with start and end in milliseconds of playback.
     */
    private static class Cue {
        final int start;
        final int end;
        final String text;

        Cue(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }
}
