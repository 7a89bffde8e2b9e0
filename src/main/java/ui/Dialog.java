package ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A question with a positive and a negative button, answered through a {@link DialogListener}.
 */
public class Dialog extends AlertDialog {
    public Dialog(Context context, int id, String title, String message, String positive, String negative,
                  DialogListener listener) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, positive, (dialog, which) -> listener.onPositive(this, id, false));
        setButton(BUTTON_NEGATIVE, negative, (dialog, which) -> listener.onNegative(this, id));
    }
}
