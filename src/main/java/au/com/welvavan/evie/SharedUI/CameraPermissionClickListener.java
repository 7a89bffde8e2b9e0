/*
 * Positive-button handler for the camera rationale dialog; it asks Android for the CAMERA
 * permission on behalf of WayfindingActivity.
 */
package au.com.welvavan.evie.SharedUI;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class CameraPermissionClickListener implements DialogInterface.OnClickListener {

    final WayfindingActivity activity;
    CameraPermissionClickListener(WayfindingActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Request code 4 must match the code that WayfindingActivity.onRequestPermissionsResult
        // checks, or the reply is ignored.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 4);
    }



}
