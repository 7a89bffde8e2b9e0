package au.com.welvavan.evie;

import android.content.Context;

class ResultDialog extends scanner.QrScanDialogBase {
    final Loader loader;

    ResultDialog(Loader loader, Context context, boolean cancelable) {
        super(context, cancelable);
        this.loader = loader;
    }

    @Override
    public void onScanResult(scanner.QrScanDialogBase dialog, String text) {
        // The dialog is dismissed before the scanned string is handled.
        dialog.dismiss();
        loader.handleScanResult(text);
    }
}
