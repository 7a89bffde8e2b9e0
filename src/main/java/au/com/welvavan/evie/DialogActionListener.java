/*
 * Handles the project dialog's buttons. Positive proceeds with the current project. Negative
 * dismisses the dialog, drops the stored response, clears the session and loads a project again.
 */
package au.com.welvavan.evie;

import ui.DialogListener;
import ui.Dialog;

import common.SessionUtils;

class DialogActionListener implements DialogListener {
    final Loader loader;

    DialogActionListener(Loader loader) {
        this.loader = loader;
    }

    @Override
    public void onPositive(Dialog dialog, int id, boolean checked) {
        loader.proceedWithProject();
    }

    @Override
    public boolean onNegative(Dialog dialog, int id) {
        dialog.dismiss();
        loader.projectResponse = null;
        SessionUtils.clear(loader);
        loader.loadProject();
        return true;
    }
}
