package au.com.welvavan.evie.Core.Page;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Task called on ui thread after user selects a module item on the floor plan
 */
class ModuleSelectionRunnable implements Runnable
{
	private final int templateId;
	private final int moduleId;
	/**
	 * The floor plan page that owns this task
	 */
	private final CorePageFloorplan page;

	ModuleSelectionRunnable(CorePageFloorplan page, int templateId, int moduleId)
	{
		this.templateId = templateId;
		this.moduleId = moduleId;
		this.page = page;
	}

	/**
	 * Does nothing when pickMode is none of CURRENT, DESTINATION or POINT.
	 */
	@Override
	public void run()
	{
		// set the current location, the destination or the shown point depending on the pick mode

		if (page.pickMode == FloorplanPickMode.CURRENT)
		{
			// user selected current location
			page.currentTemplateId = templateId;
			page.currentModuleId = moduleId;
			// The page fields are set first, and the navigation panel receives those same ids.
			page.refreshCurrentLocation();
			page.openNavigation();
		}
		else if (page.pickMode == FloorplanPickMode.DESTINATION)
		{
			// user selected destination
			page.destinationTemplateId = templateId;
			page.destinationModuleId = moduleId;
			page.navigationPanel.setDestination(page.destinationTemplateId, page.destinationModuleId);
			page.openNavigation();
		}
		else if (page.pickMode == FloorplanPickMode.POINT)
		{
			// user selecting a point entry
			try
			{
				// If building the JSON throws, the popups stay open and no script runs; the
				// exception is ignored.
				JSONArray items = new JSONArray();
				JSONObject item = new JSONObject();
				// Produces e.g. showItems([{"templateId":5,"moduleId":42}]).
				item.put("templateId", templateId);
				item.put("moduleId", moduleId);
				items.put(item);

				page.closePopups();
				// focus to selected item
				page.runJavascript(String.format(Locale.ENGLISH, "showItems(%s)", items.toString()));
			}
			catch (Exception ex)
			{
			}
		}
	}
}
