/*
 * Resets the loader's state whenever the dialog it is attached to is cancelled, for example by the
 * back key.
 */
package au.com.welvavan.evie;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final Loader loader;

    CancelListener(Loader loader) {
        this.loader = loader;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        loader.resetState();
    }
}
