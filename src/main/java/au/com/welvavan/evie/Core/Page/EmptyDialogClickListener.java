/*
 * Dialog click handler that performs no action, for dialog buttons that need a listener but no
 * response.
 */
package au.com.welvavan.evie.Core.Page;

import android.content.DialogInterface;

/**
 * No action on dialog click
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
	private final CorePageFloorplan page;

	EmptyDialogClickListener(CorePageFloorplan page)
	{
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
