package au.com.welvavan.evie.Core.Page;

import android.content.Context;
import android.widget.Toast;

import t1.OverlayView;
import util.AppConfig;
import scanner.QrScanDialogBase;

/**
 * Dialog used to show the qr scanner, receive qr scans, and translate the known qr content formats into a point position on the floor plan
 */
class QrScanDialog extends QrScanDialogBase
{
	/**
	 * The floor plan page that owns this dialog
	 */
	private final CorePageFloorplan page;
	/**
	 * The overlay panel that receives the scanned position
	 */
	private final OverlayView panel;

	QrScanDialog(CorePageFloorplan page, Context context, boolean cancelable, OverlayView panel)
	{
		super(context, cancelable);
		this.panel = panel;
		this.page = page;
	}

	@Override
	public void onScanResult(QrScanDialogBase dialog, String data)
	{
		// parse results and perform action based on known formats
		String[] codes = data.split("~");
		// Fields are "~"-separated; too few fields or non-numeric coordinates throw and show the
		// invalid toast.
		try
		{
			if (codes[0].startsWith("sa"))
			{
				// The "sa" format carries the event code in field 1, compared case-insensitively,
				// and "x,y" in field 3.
				if (!codes[1].toLowerCase().equals(page.store.eventCode.toLowerCase())) throw new Exception();
				// clear the selection and move point to qr code position in floor plan
				String[] coords = codes[3].split(",");
				int x = Integer.parseInt(coords[0]);
				int y = Integer.parseInt(coords[1]);
				page.selectionView.clearSelection();
				panel.setPoint(x, y);
			}
			else if (codes[0].startsWith("sw"))
			{
				// The "sw" format needs an exact app code match and takes "x,y" from field 2.
				if (!codes[1].equals(AppConfig.getInstance(page).code)) throw new Exception();
				String[] coords = codes[2].split(",");
				int x = Integer.parseInt(coords[0]);
				// A zero x or y leaves the point unchanged, and unlike "sa" the selection is not
				// cleared.
				int y = Integer.parseInt(coords[1]);
				// move point to qr code position in floor plan
				if (x != 0 && y != 0) panel.setPoint(x, y);
			}
			else
			{
				// unknown code type
				throw new Exception();
			}
		}
		catch (Exception ex)
		{
			Toast.makeText(getContext(), "Invalid QR Code", Toast.LENGTH_SHORT).show();
		}
		// close the scanner popup regardless of result
		dialog.dismiss();
	}
}
