/*
 * Handles the negative button of the camera prompt: it leaves a Bugsnag breadcrumb, shows a short
 * toast and tells the loader that the camera was refused.
 */
package au.com.welvavan.evie;

import android.content.DialogInterface;
import android.widget.Toast;

import au.com.welvavan.Ridge.R;

class CameraPermissionDeniedListener implements DialogInterface.OnClickListener {
    final Loader loader;

    CameraPermissionDeniedListener(Loader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.bugsnag.android.Bugsnag.leaveBreadcrumb("Start scanner 'NO' button clicked. ");
        Toast.makeText(loader, R.string.unable_strat_camera, Toast.LENGTH_SHORT).show();
        loader.onCameraDenied();
    }
}
