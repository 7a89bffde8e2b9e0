/*
 * A QR scan dialog that dismisses itself when a code is read and then passes the scanned text to
 * the loader's handleScanResult.
 */
package au.com.welvavan.evie;

import android.content.Context;

class ScanDialog extends scanner.QrScanDialogBase {
    final Loader loader;

    ScanDialog(Loader loader, Context context, boolean cancelable) {
        super(context, cancelable);
        this.loader = loader;
    }

    @Override
    public void onScanResult(scanner.QrScanDialogBase dialog, String text) {
        dialog.dismiss();
        loader.handleScanResult(text);
    }
}
