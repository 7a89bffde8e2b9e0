package scanner;

import android.app.Dialog;
import android.content.Context;

import camera.QrCamera;

/**
 * The app's QR scan dialog: while shown it reads the camera and hands the scanned text to onScanResult.
 */
public abstract class QrScanDialogBase extends Dialog {
    public QrScanDialogBase(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
    }

    public abstract void onScanResult(QrScanDialogBase dialog, String data);

    @Override
    protected void onStart() {
        super.onStart();
        String code = QrCamera.read();
        if (code != null) onScanResult(this, code);
    }
}
