package common;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One project of the portal's list, read from the server's list entry ("eventId", "name",
 * "location", "description", "imagePath", "startDate"/"endDate" as yyyy-MM-dd, "lat"/"lng", "tags").
 */
public class ProjectListItem {
    public final String id;
    public final String name;
    public final String location;
    public final String description;
    public final String imagePath;
    public final String startDate;
    public final String endDate;
    public final double lat;
    public final double lng;
    public final boolean hasPosition;
    public final boolean featured;
    public final List<String> tags = new ArrayList<>();
    /** Metres from the device, when its location is known. */
    public float distance;

    public ProjectListItem(JSONObject json) {
        id = json.optString("eventId");
        name = json.optString("name");
        location = json.optString("location");
        description = json.optString("description");
        imagePath = json.optString("imagePath");
        startDate = json.optString("startDate");
        endDate = json.optString("endDate");
        hasPosition = json.has("lat") && json.has("lng");
        lat = json.optDouble("lat", 0);
        lng = json.optDouble("lng", 0);
        featured = json.optBoolean("featured");
        JSONArray list = json.optJSONArray("tags");
        for (int i = 0; list != null && i < list.length(); i++) {
            tags.add(list.optString(i));
        }
    }

    /** The start date, or "start - end" when the project ends on another day; "" without dates. */
    public String formatDates(SimpleDateFormat format) {
        String start = format(startDate, format);
        String end = format(endDate, format);
        return end.isEmpty() || end.equals(start) ? start : start + " - " + end;
    }

    private static String format(String date, SimpleDateFormat format) {
        try {
            return date.isEmpty() ? "" : format.format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return "";
        }
    }
}
