package base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.SharedUI.HelpScreens.HelpScreenFragment;
import data.PageDataStore;
import fragments.PageFragment;
import stack.StackColumnView;
import stack.StackColumnViewListener;
import util.AppConfig;
import util.Logger;

/**
 * The shells' menu: lists the project's "menu" entries and opens the chosen one. Each menu style
 * is a subclass giving its row layout and background colour.
 */
public abstract class MenuFragment extends BaseFragment implements StackColumnViewListener, AdapterView.OnItemClickListener {
    private final int rowLayout;
    private final int colourIndex;
    protected ListView list;

    protected MenuFragment(int rowLayout, int colourIndex) {
        this.rowLayout = rowLayout;
        this.colourIndex = colourIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppConfig config = AppConfig.getInstance(requireContext());
        JSONArray entries = entries(config);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            titles.add(entries.optJSONObject(i).optString("title"));
        }
        list = new ListView(requireContext());
        list.setBackgroundColor(config.getColour(colourIndex));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), rowLayout, titles));
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject entry = entries(AppConfig.getInstance(requireContext())).optJSONObject(position);
        open((BaseActivity) requireActivity(), entry, true);
    }

    /** Clears the marked entry once the tablet's detail columns are all closed. */
    @Override
    public void onColumnsChanged(int count) {
        if (count == 0 && list != null) {
            list.clearChoices();
            list.requestLayout();
        }
    }

    private static JSONArray entries(AppConfig config) {
        JSONArray entries = config.data.optJSONArray("menu");
        return entries == null ? new JSONArray() : entries;
    }

    /** Opens the menu entry of the module (of the template too, where the entry's extras name one); false when the project has none. */
    public static boolean openModule(BaseActivity host, int templateId, int moduleId, boolean addToStack) {
        JSONArray entries = entries(AppConfig.getInstance(host));
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            JSONObject extras = entry.optJSONObject("extras");
            if ((entry.optInt("moduleId") == moduleId || (extras != null && extras.optInt("moduleId") == moduleId))
                    && (extras == null || extras.optInt("templateId", templateId) == templateId)) {
                return open(host, entry, addToStack);
            }
        }
        return false;
    }

    /**
     * Opens an entry: {"activity", "extras"} starts the activity ("tabletActivity" on a tablet, when
     * given) with the extras (and the help pages of the config section "help_data" names); {"page",
     * "pageId", "moduleId", "displayMode"} shows the page fragment named, on the phone's back stack
     * or in the tablet's stack.
     */
    public static boolean open(BaseActivity host, JSONObject entry, boolean addToStack) {
        try {
            if (entry.has("activity")) {
                String screen = host.isTablet() && entry.has("tabletActivity") ? "tabletActivity" : "activity";
                Intent intent = new Intent().setClassName(host, entry.getString(screen));
                JSONObject extras = entry.optJSONObject("extras");
                for (Iterator<String> keys = extras == null ? null : extras.keys(); keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = extras.get(key);
                    if (value instanceof Number) {
                        intent.putExtra(key, ((Number) value).intValue());
                    } else if (value instanceof Boolean) {
                        intent.putExtra(key, (Boolean) value);
                    } else {
                        intent.putExtra(key, String.valueOf(value));
                    }
                }
                if (entry.has("help_data")) {
                    intent.putParcelableArrayListExtra("help_data", HelpScreenFragment.fromJson(AppConfig.getInstance(host).data.optJSONArray(entry.optString("help_data"))));
                }
                host.startActivity(intent);
                return true;
            }
            PageFragment page = (PageFragment) Class.forName(entry.getString("page")).getConstructor().newInstance();
            page.setPageData(PageDataStore.getPage(host, entry.optInt("pageId")), entry.optInt("moduleId"), null);
            page.setDisplayMode(entry.optInt("displayMode"));
            if (host.isTablet()) {
                host.showFragment(page, StackColumnView.FIRST_COLUMN, addToStack);
            } else {
                host.changeFragment(page, R.id.fragment_holder, addToStack);
            }
            return true;
        } catch (Exception e) {
            Logger.e("Menu entry not opened " + entry + ": " + e);
            return false;
        }
    }
}
