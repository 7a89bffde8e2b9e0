/*
 * Builds a map from item id to ItemState out of the config's "itemStates" object, where each
 * feature number keys an object of item ids. Each call goes through AppConfig.getInstance, so a
 * changed config file is seen on the next call.
 */
package x0;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import util.AppConfig;

/**
 * The per-item states of a feature, from the project's "itemStates" section (feature -> item id -> state).
 */
public class ItemMapLoader {
    public static HashMap<Integer, ItemState> load(Context context, int feature) {
        HashMap<Integer, ItemState> states = new HashMap<>();
        JSONObject all = AppConfig.getInstance(context).data.optJSONObject("itemStates");
        JSONObject items = all == null ? null : all.optJSONObject(String.valueOf(feature));
        // When the section or the feature's entry is missing, the result is an empty map, not
        // null.
        if (items == null) return states;
        for (Iterator<String> keys = items.keys(); keys.hasNext(); ) {
            String key = keys.next();
            ItemState state = new ItemState();
            state.captured = items.optJSONObject(key).optBoolean("captured");
            // JSON keys are text, so each is parsed back into the integer item id that keys the
            // map.
            states.put(Integer.valueOf(key), state);
        }
        return states;
    }

    public static boolean hasFeature(Context context, int feature) {
        return AppConfig.getInstance(context).isEnabled(feature);
    }

    /** The item's state (feature 86, the floor plan's items), never null. */
    public static ItemState getItemState(Context context, int templateId, int itemId) {
        ItemState state = load(context, 86).get(itemId);
        // An item with no entry gets a fresh state with captured false.
        return state == null ? new ItemState() : state;
    }
}
