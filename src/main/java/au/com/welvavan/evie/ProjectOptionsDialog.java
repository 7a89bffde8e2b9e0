/*
 * A confirmation dialog for project options. Confirming proceeds with the current project;
 * declining drops the stored response, clears the session and loads a project again.
 */
package au.com.welvavan.evie;

import android.content.Context;

import common.SessionUtils;

class ProjectOptionsDialog extends ui.ConfirmDialogBase {
    final Loader loader;

    ProjectOptionsDialog(Loader loader, Context c) {
        super(c);
        this.loader = loader;
    }

    @Override
    protected void onConfirm(boolean result) {
        if (result) {
            loader.proceedWithProject();
        } else {
            loader.projectResponse = null;
            SessionUtils.clear(loader);
            loader.loadProject();
        }
    }
}
