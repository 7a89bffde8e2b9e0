package au.com.welvavan.evie.PhoneUI;

class VideoPlaybackTask implements Runnable {
    final VideoActivity activity;

    VideoPlaybackTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // isReady() always returns true, so only isPlaying decides whether this continues.
        if ((!activity.isReady()) || (!activity.player.isPlaying())) return;
        int position = activity.player.getCurrentPosition();
        // always fails while a video is playing
        throw new NullPointerException();
    }
}
