/*
 * QR scan dialog for the wayfinding screen; it closes itself on a result and passes the scanned
 * text to handleScanResult.
 */
package au.com.welvavan.evie.SharedUI;

import android.content.Context;

import scanner.QrScanDialogBase;

class WayfindingScanDialog extends QrScanDialogBase
{
    final WayfindingActivity activity;
    WayfindingScanDialog(WayfindingActivity _activity, Context context, boolean isTablet) {
        super(context, isTablet);
        activity = _activity;
    }

    @Override
    public void onScanResult(QrScanDialogBase dialog, String contents) {
        dialog.dismiss();
        activity.handleScanResult(contents);
    }
}
