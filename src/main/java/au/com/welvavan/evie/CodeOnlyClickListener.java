/*
 * Handles a click on the code-only option: it leaves a breadcrumb and then switches the loader
 * from its menu to code entry.
 */
package au.com.welvavan.evie;

import android.view.View;

class CodeOnlyClickListener implements View.OnClickListener {
    final Loader loader;

    CodeOnlyClickListener(Loader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        com.bugsnag.android.Bugsnag.leaveBreadcrumb("BuildPortal codeOnly clicked.");
        // A click that arrives while the loader is animating is dropped, not queued.
        if (!this.loader.isAnimating) {
            this.loader.closeMenu();
            this.loader.showCodeEntry();
        }
    }
}
