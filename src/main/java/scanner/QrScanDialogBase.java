package scanner;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's QR scan dialog: while it shows, the camera reads a code and the text is handed to
 * onScanResult, which closes the dialog when it is done with it.
 */
public abstract class QrScanDialogBase extends Dialog {

    /** The flag is the caller's layout hint (cancelable or landscape); the dialog needs none. */
    public QrScanDialogBase(Context context, boolean flag) {
        super(context);
    }

    public abstract void onScanResult(QrScanDialogBase dialog, String data);

    @Override
    protected void onStart() {
        super.onStart();
        new Handler(Looper.getMainLooper()).post(() -> {
            String text = QrCamera.read();
            if (text != null && isShowing()) onScanResult(this, text);
        });
    }
}
