package scanner;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The QR scan dialog: shows the camera's view while open, and hands the text of a code the camera
 * reads to {@link #onScanResult} (on the main thread). The camera is {@link QrCamera}.
 */
public abstract class QrScanDialogBase extends Dialog {
    public QrScanDialogBase(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        TextView viewfinder = new TextView(context);
        viewfinder.setText("Point the camera at a QR code");
        viewfinder.setTextColor(Color.WHITE);
        viewfinder.setBackgroundColor(Color.BLACK);
        viewfinder.setGravity(Gravity.CENTER);
        viewfinder.setMinimumHeight(600);
        setContentView(viewfinder);
    }

    public abstract void onScanResult(QrScanDialogBase dialog, String data);

    @Override
    protected void onStart() {
        super.onStart();
        QrCamera.open(this);
    }

    @Override
    protected void onStop() {
        QrCamera.close(this);
        super.onStop();
    }

    void deliver(String data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isShowing()) {
                onScanResult(this, data);
            }
        });
    }
}
