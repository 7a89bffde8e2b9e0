/*
 * A Runnable that, when it runs, passes the stored container to the loader's onClick, so the click
 * can be scheduled for later.
 */
package au.com.welvavan.evie;

import android.view.ViewGroup;

class DelayedClickRunnable implements Runnable {
    final ViewGroup container;
    final Loader loader;

    DelayedClickRunnable(Loader loader, ViewGroup container) {
        this.container = container;
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.onClick(container);
    }
}
