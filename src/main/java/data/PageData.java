package data;

import org.json.JSONObject;

/**
 * One page of the project: its id and its entry in the config's "pages".
 */
public class PageData {
    public final int id;
    public final JSONObject json;

    public PageData(int id, JSONObject json) {
        this.id = id;
        this.json = json;
    }
}
