package data;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import util.AppConfig;

/**
 * The project's pages, read from the config's "pages" object by page id.
 */
public class PageDataStore {
    /** The page's data, null when the project has no such page. */
    public static PageData getPage(Context context, int pageId) {
        JSONObject pages = AppConfig.getInstance(context).data.optJSONObject("pages");
        JSONObject page = pages == null ? null : pages.optJSONObject(String.valueOf(pageId));
        return page == null ? null : new PageData(pageId, page);
    }

    /** The page's JSON; throws when the project has no such page. */
    public static JSONObject load(Context context, int pageId) throws JSONException {
        PageData page = getPage(context, pageId);
        if (page == null) {
            throw new JSONException("No page " + pageId);
        }
        return page.json;
    }
}
