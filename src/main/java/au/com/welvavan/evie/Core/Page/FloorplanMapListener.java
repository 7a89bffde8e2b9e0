package au.com.welvavan.evie.Core.Page;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import a1.FloorplanMapCallback;

/**
 * Listens for events on the map UI
 */
class FloorplanMapListener implements FloorplanMapCallback
{
	/**
	 * The floor plan page that owns this listener
	 */
	private final CorePageFloorplan page;

	FloorplanMapListener(CorePageFloorplan page) { this.page = page; }

	@Override
	public void onPointMode()
	{
		// on show point mode selected by user
		page.pickMode = FloorplanPickMode.POINT;
		page.searchPanel.setPointMode();
		page.openPanel(page.searchPanel);
	}

	@Override
	public void onRouteSearch()
	{
		page.closePanel(page.routePanel);
	}

	@Override
	public void onReset()
	{
		// reset current location and destination
		page.currentTemplateId = 0;
		page.currentModuleId = 0;
		page.destinationTemplateId = 0;
		page.destinationModuleId = 0;
		page.refreshCurrentLocation();
		// Both arguments are the just-zeroed current ids, so the destination is also set to 0, 0.
		page.navigationPanel.setDestination(page.currentTemplateId, page.currentModuleId);
		page.closePanel(page.routePanel);
		page.openPanel(page.navigationPanel);
	}

	@Override
	public void onItemSelected(int templateId, int moduleId)
	{
		// on item selected by user. Trigger show items javascript function
		try
		{
			// Produces e.g. showItems([{"templateId":5,"moduleId":42}]); on a JSON error the
			// exception is ignored and nothing is shown.
			JSONArray items = new JSONArray();
			JSONObject item = new JSONObject();
			item.put("templateId", templateId);
			item.put("moduleId", moduleId);
			items.put(item);

			page.runJavascript(String.format(Locale.ENGLISH, "showItems(%s)", items.toString()));
		}
		catch (Exception ex)
		{
		}
	}
}
