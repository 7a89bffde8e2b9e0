package util;

import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import u0.ApiConstants;

/**
 * The downloaded project's configuration: one JSON file, config.json, among the project's files.
 * Settings are addressed by template, module and field ("values" keys "t.m.f"), colours by index,
 * texts by id; "flags" and "features" list what is switched on.
 */
public class AppConfig {
    public static final String CONFIG_FILE = "config.json";

    private static AppConfig instance;
    private static String instancePath;
    private static long instanceStamp;

    /** The whole config, for the sections that the app's pages read (menu, floors, sessions ...). */
    public final JSONObject data;
    public final String code;
    public final int state;
    public boolean loggedIn;
    private final File dir;

    AppConfig(JSONObject data, File dir) {
        this.data = data;
        this.dir = dir;
        code = data.optString("code", "");
        state = data.optInt("state", 0);
        loggedIn = data.optBoolean("loggedIn", false);
    }

    /** The stored project's config, read again when its file changes; empty when none is stored. */
    public static synchronized AppConfig getInstance(Context context) {
        File dir = AppPrefs.getImageDir(context);
        File file = new File(dir, CONFIG_FILE);
        if (instance == null || !file.getPath().equals(instancePath) || file.lastModified() != instanceStamp) {
            instance = new AppConfig(read(file), dir);
            instancePath = file.getPath();
            instanceStamp = file.lastModified();
        }
        return instance;
    }

    private static JSONObject read(File file) {
        if (!file.isFile()) {
            return new JSONObject();
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Logger.e("Unreadable project config " + file + ": " + e);
            return new JSONObject();
        }
    }

    /** The body every request to the server starts from: the project and this device. */
    public static JSONObject createRequestJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("eventId", AppPrefs.getProjectId(context));
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            json.put("deviceId", device == null ? "" : device);
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
        return json;
    }

    // --- settings by template, module and field

    private Object value(int template, int module, int field) {
        JSONObject values = data.optJSONObject("values");
        return values == null ? null : values.opt(template + "." + module + "." + field);
    }

    public boolean hasSetting(int template, int module, int field) {
        return value(template, module, field) != null;
    }

    /** The setting as text, null when the project has none. */
    public String getSetting(int template, int module, int field) {
        Object value = value(template, module, field);
        return value == null ? null : String.valueOf(value);
    }

    public String getStringValue(int template, int module, int field) {
        return getSetting(template, module, field);
    }

    /** The setting as a number, 0 when the project has none or it is not a number. */
    public int getIntValue(int template, int module, int field) {
        try {
            return Integer.parseInt(getSetting(template, module, field).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The full path of the project file a setting names, null when it names none. */
    public String getResourcePath(int template, int module, int field) {
        String name = getSetting(template, module, field);
        return name == null || name.isEmpty() ? null : new File(dir, name).getPath();
    }

    public String getItemText(int template, int module, int field) {
        String text = getSetting(template, module, field);
        return text == null ? "" : text;
    }

    /** An item's image file, its own value ("images" keys "t.m.f"); null when it has none. */
    public String getItemImage(int template, int module, int field) {
        JSONObject images = data.optJSONObject("images");
        return images == null ? null : images.optString(template + "." + module + "." + field, null);
    }

    /** An item's own text for the field, else the name given. */
    public String formatItemName(String name, int module, int field) {
        String text = getSetting(0, module, field);
        return text == null ? name : text;
    }

    public String getTitle(String name, int module, int field) {
        return formatItemName(name, module, field);
    }

    public String getHint(String name, int module, int field) {
        return formatItemName(name, module, field);
    }

    /** A text of the page that {@code key} ("template.module") names. */
    public String getLocalisedText(String key, int field) {
        JSONObject values = data.optJSONObject("values");
        return values == null ? "" : values.optString(key + "." + field, "");
    }

    // --- texts, colours, flags

    public String getText(int id) {
        JSONObject texts = data.optJSONObject("texts");
        return texts == null ? "" : texts.optString(String.valueOf(id), "");
    }

    public String getString(int id) {
        return getText(id);
    }

    public String getLabel(int id) {
        return getText(id);
    }

    public String getLocalizedString(int id) {
        return getText(id);
    }

    /** Colour by index (8 is the main colour); grey when the project gives none. */
    public int getColour(int index) {
        JSONObject colours = data.optJSONObject("colours");
        String colour = colours == null ? null : colours.optString(String.valueOf(index), null);
        try {
            return colour == null ? Color.GRAY : Color.parseColor(colour);
        } catch (IllegalArgumentException e) {
            return Color.GRAY;
        }
    }

    public int getColor(int index) {
        return getColour(index);
    }

    private boolean listed(String name, int value) {
        JSONArray list = data.optJSONArray(name);
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optInt(i) == value) return true;
        }
        return false;
    }

    public boolean hasFlag(int flag) {
        return listed("flags", flag);
    }

    public boolean isEnabled(int feature) {
        return listed("features", feature);
    }

    /** Where the project's files are served from. */
    public String getBaseUrl(Context context) {
        return ApiConstants.url("project/" + AppPrefs.getProjectId(context) + "/files/");
    }
}
