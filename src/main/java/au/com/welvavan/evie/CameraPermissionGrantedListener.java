/*
 * Handles the positive button of the camera prompt by leaving a breadcrumb and asking the system
 * for the CAMERA permission on behalf of the loader activity.
 */
package au.com.welvavan.evie;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class CameraPermissionGrantedListener implements DialogInterface.OnClickListener {
    final Loader loader;

    CameraPermissionGrantedListener(Loader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.bugsnag.android.Bugsnag.leaveBreadcrumb("Start scanner 'YES' button clicked. ");
        // Request code 4 tags this CAMERA request, so the loader can tell its result apart from
        // other permission requests.
        ActivityCompat.requestPermissions(loader, new String[]{
                Manifest.permission.CAMERA
        }, 4);
    }
}
