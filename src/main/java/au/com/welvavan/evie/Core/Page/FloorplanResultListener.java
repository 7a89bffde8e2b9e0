package au.com.welvavan.evie.Core.Page;

import android.app.Activity;
import android.content.Intent;

import a1.FloorplanResultCallback;

/**
 * Listens for events on the results panel
 */
class FloorplanResultListener implements FloorplanResultCallback
{
	/**
	 * The floor plan page that owns this listener
	 */
	private final CorePageFloorplan page;

	FloorplanResultListener(CorePageFloorplan page) { this.page = page; }

	@Override
	public void onItemChosen()
	{
		// return the chosen item to the calling page
		Intent data = new Intent();
		// The caller receives templateId and moduleId extras with RESULT_OK, then this page
		// finishes.
		data.putExtra("templateId", page.itemPanel.templateId);
		data.putExtra("moduleId", page.itemPanel.moduleId);
		page.setResult(Activity.RESULT_OK, data);
		page.finish();
	}

	@Override
	public void onNavigate()
	{
		// set item as current location or as destination
		if (page.itemPanel.templateId == 713)
		{
			// Items with template 713 become the current location via refreshCurrentLocation; every
			// other template becomes the destination.
			page.currentTemplateId = page.itemPanel.templateId;
			page.currentModuleId = page.itemPanel.moduleId;
			page.refreshCurrentLocation();
		}
		else
		{
			page.destinationTemplateId = page.itemPanel.templateId;
			page.destinationModuleId = page.itemPanel.moduleId;
			page.navigationPanel.setDestination(page.destinationTemplateId, page.destinationModuleId);
		}
		page.openPanel(page.navigationPanel);
	}
}
