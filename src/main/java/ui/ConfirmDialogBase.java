/*
 * Shows a two-button dialog and reports the tapped button to the subclass as true or false.
 */
package ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A yes/no question; the answer goes to {@link #onConfirm}.
 */
public abstract class ConfirmDialogBase extends AlertDialog {
    protected ConfirmDialogBase(Context context) {
        super(context);
    }

    protected abstract void onConfirm(boolean result);

    public void show(String title, String message, String yes, String no) {
        setTitle(title);
        setMessage(message);
        // Dismissing by back or by an outside tap presses no button, so onConfirm is then not
        // called.
        setButton(BUTTON_POSITIVE, yes, (dialog, which) -> onConfirm(true));
        setButton(BUTTON_NEGATIVE, no, (dialog, which) -> onConfirm(false));
        show();
    }
}
