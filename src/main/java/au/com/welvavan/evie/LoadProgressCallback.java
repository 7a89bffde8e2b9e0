/*
 * A download task callback that writes progress text to the loader and, on completion, hands
 * control to the loader's onDownloadComplete instead of resetting its state.
 */
package au.com.welvavan.evie;

import android.content.Context;

import java.util.Locale;

class LoadProgressCallback extends network.DownloadTask {
    final Loader loader;

    LoadProgressCallback(Loader loader, Context c) {
        super(c);
        this.loader = loader;
    }

    @Override
    public void onComplete() {
        this.loader.onDownloadComplete();
    }

    @Override
    public void onProgress(int done, int total) {
        // For example, done=5 and total=8 give "Downloaded 5 of 8".
        this.loader.setProgressText(String.format(Locale.ENGLISH, "Downloaded %d of %d", done, total));
    }
}
