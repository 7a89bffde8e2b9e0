package au.com.welvavan.evie.Core.Page;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.welvavan.evie.Core.CoreLayoutArguments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import f1.ListLoader;
import data.PageDataStore;
import com.google.gson.Gson;
import x0.ItemMapLoader;
import x0.ItemState;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The web view client for the floor plan page initialises the floor plan script once the page has loaded
 */
class FloorplanWebViewClient extends WebViewClient
{
	/**
	 * The floor plan page that owns this listener
	 */
	private final CorePageFloorplan page;

	FloorplanWebViewClient(CorePageFloorplan page)
	{
		this.page = page;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		// Runs on every finished page load, so the script is initialised again after each load or
		// reload.
		super.onPageFinished(view, url);

		// builds a map of the resources used in the floor plan
		HashMap resourceMap = buildResourceMap();
		String resources = new Gson().toJson(resourceMap);

		// loads the item state map and the bookmarked item ids
		HashMap<Integer, ItemState> itemStates = ItemMapLoader.load(page, 86);
		ArrayList<Integer> bookmarkList = new ArrayList<Integer>(ListLoader.load(page, 86));

		// generates a list of item ids that are marked as captured in the state map
		ArrayList<Integer> capturedList = new ArrayList<Integer>();
		// Only entries flagged captured are collected; the bookmarked ids come separately from the
		// list loader.
		for (Map.Entry<Integer, ItemState> entry : itemStates.entrySet())
		{
			if (entry.getValue().captured) capturedList.add(entry.getKey());
		}
		// convert the bookmark and captured id lists to JSON strings
		String bookmarksJson = new Gson().toJson(bookmarkList);
		String capturedJson = new Gson().toJson(capturedList);

		if (page.layoutArgumentsJson == null)
		{
			// create new layout arguments when none are set
			CoreLayoutArguments arguments = new CoreLayoutArguments();
			// Expects "s711" to hold a decimal integer string; if the key is missing, parseInt
			// receives null and throws.
			arguments.floorplanArguments.initialFloor = Integer.parseInt((String) resourceMap.get("s711"));
			// Stored on the page, so later loads reuse these arguments instead of building new
			// ones.
			page.layoutArgumentsJson = new Gson().toJson(arguments);
		}

		// set up initialization data for the script on the floor plan
		String call = String.format(Locale.ENGLISH, "init(%s, %s, %s)", page.layoutArgumentsJson, resources, String.format(Locale.ENGLISH, "{\"bookmarkedBooths\": %s, \"capturedBooths\": %s}", bookmarksJson, capturedJson));
		// Produces e.g. init({...}, {"s711":"2","s42":"a"}, {"bookmarkedBooths": [4,9],
		// "capturedBooths": [9]}).
		page.runJavascript(call);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// check and handle custom urls on the floor plan
		boolean handled = page.handleUrl(url);
		// The load is overridden if either the base client or the page handles the URL.
		return super.shouldOverrideUrlLoading(view, url) | handled;
	}

	// builds a map of the resources used by the floor plan script
	private HashMap buildResourceMap()
	{
		HashMap resourceMap = new HashMap();

		// Any JSON or store failure is logged, and the map keeps whatever entries were added
		// before it, possibly none.
		try
		{
			// resource listing pulled from the content groups of the page data
			JSONObject data = PageDataStore.load(page, 710);
			JSONArray rows = data.getJSONArray("contentGroups");
			for (int a = 0; a < rows.length(); a++)
			{
				JSONArray row = rows.getJSONArray(a);
				for (int b = 0; b < row.length(); b++)
				{
					JSONObject cell = row.getJSONObject(b);
					int elementType = cell.getInt("elementType");
					int id = cell.getInt("resourceId");
					String value;
					// Type 108 is read as an int and stored as its decimal string, so every map
					// value is a string.
					if (elementType == 108)
					{
						// numeric resource
						value = Integer.toString(page.store.getInt(710, 1, id));
					}
					else
					{
						// string resource
						value = page.store.getString(710, 1, id);
					}
					// Keys are the resource id prefixed with "s", e.g. resource 42 becomes "s42";
					// a repeated id overwrites the earlier value.
					resourceMap.put("s" + id, value);
				}
			}
		}
		catch (Exception ex)
		{
			Log.e("Interactive Floorplans", ex.getMessage());
		}

		return resourceMap;
	}
}
