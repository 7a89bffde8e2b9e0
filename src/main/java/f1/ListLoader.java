package f1;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import util.AppConfig;

/**
 * Saved lists of item ids (bookmarks), from the project's "lists" section (list id -> ids).
 */
public class ListLoader {
    public static ArrayList<Integer> load(Context context, int listId) {
        ArrayList<Integer> ids = new ArrayList<>();
        JSONObject lists = AppConfig.getInstance(context).data.optJSONObject("lists");
        JSONArray array = lists == null ? null : lists.optJSONArray(String.valueOf(listId));
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.optInt(i));
        }
        return ids;
    }

    /** Whether the item is in the floor plan's bookmark list (86). */
    public static boolean isBookmarked(Context context, int templateId, int itemId) {
        return load(context, 86).contains(itemId);
    }
}
