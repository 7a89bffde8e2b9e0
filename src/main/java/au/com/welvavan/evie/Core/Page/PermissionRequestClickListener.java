package au.com.welvavan.evie.Core.Page;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * Displays platform permission request for a given permission when user acknowledges dialog
 */
class PermissionRequestClickListener implements DialogInterface.OnClickListener
{
	private final CorePageFloorplan page;
	private final String permission;
	private final int requestCode;

	PermissionRequestClickListener(CorePageFloorplan page, String permission, int requestCode)
	{
		this.permission = permission;
		this.requestCode = requestCode;
		this.page = page;
	}

	/**
	 * Requests only the single stored permission, tagged with requestCode so the page can tell
	 * which request its result belongs to.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// triggers the platform permission request
		ActivityCompat.requestPermissions(page, new String[] { permission }, requestCode);
	}
}
