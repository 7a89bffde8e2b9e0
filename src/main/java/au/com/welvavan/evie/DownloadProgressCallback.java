/*
 * A download task callback that shows progress text on the loader and resets the loader's state
 * when the download completes.
 */
package au.com.welvavan.evie;

import android.content.Context;

import java.util.Locale;

class DownloadProgressCallback extends network.DownloadTask {
    final Loader loader;

    DownloadProgressCallback(Loader loader, Context c) {
        super(c);
        this.loader = loader;
    }

    @Override
    public void onComplete() {
        loader.resetState();
    }

    @Override
    public void onProgress(int done, int total) {
        // For example, done=3 and total=10 give "Downloaded 3 of 10"; Locale.ENGLISH fixes how the
        // numbers are formatted.
        loader.setProgressText(String.format(Locale.ENGLISH, "Downloaded %d of %d", done, total));
    }
}
