package au.com.welvavan.evie;

import android.content.Context;

class ResultDialog extends scanner.QrScanDialogBase {
    final Loader loader;

    ResultDialog(Loader loader, Context c, boolean b) {
        super(c, b);
        this.loader = loader;
    }

    @Override
    public void onScanResult(scanner.QrScanDialogBase dialog, String str) {
        // The dialog is dismissed before the scanned string is handled.
        dialog.dismiss();
        loader.handleScanResult(str);
    }
}
