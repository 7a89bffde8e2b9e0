/*
 * Click handler that makes the nearby beacon item the current location, focuses the map on it,
 * then refreshes the current location.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.View;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class ShowCurrentItemClickListener implements View.OnClickListener
{
	private final CorePageFloorplan page;

	ShowCurrentItemClickListener(CorePageFloorplan page) { this.page = page; }

	@Override
	public void onClick(View v)
	{
		// use the nearby item as the current location and show it on the map
		this.page.currentTemplateId = 713;
		// The beacon listener resets nearbyItemId to 0 when no item is in range, so a click then
		// uses module 0.
		this.page.currentModuleId = this.page.nearbyItemId;
		try
		{
			JSONArray items = new JSONArray();
			JSONObject item = new JSONObject();
			item.put("templateId", page.currentTemplateId);
			item.put("moduleId", page.currentModuleId);
			items.put(item);

			page.runJavascript(String.format(Locale.ENGLISH, "showItems(%s)", items.toString()));
		}
		catch (Exception ex)
		{
		}
		// This runs even if building the JSON fails, because the empty catch swallows the error.
		this.page.refreshCurrentLocation();
	}
}
