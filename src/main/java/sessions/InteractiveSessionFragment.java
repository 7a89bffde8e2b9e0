/*
 * Lists the interactive sessions in the page data as tappable rows inside a scroll view on the
 * config's colour 1. Each row opens InteractiveSessionActivity with its module id.
 */
package sessions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;

import au.com.welvavan.evie.SharedUI.InteractiveSessions.InteractiveSessionActivity;
import fragments.PageFragment;
import util.AppConfig;
import util.AppPrefs;
import x0.TextFormatter;

/**
 * The page of the project's interactive sessions: a row per module its "sessions" list names,
 * each opening that session.
 */
public class InteractiveSessionFragment extends PageFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        AppConfig config = AppConfig.getInstance(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = AppPrefs.dpToPx(16, context);
        // Without page data or a "sessions" array the loop is skipped and an empty scrolling list
        // is shown.
        JSONArray sessions = pageData == null ? null : pageData.json.optJSONArray("sessions");
        for (int i = 0; sessions != null && i < sessions.length(); i++) {
            // Entries are module ids; an entry that is not a number reads as 0.
            int module = sessions.optInt(i);
            TextView row = new TextView(context);
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(18f);
            // The row's title is the module's text found through TextFormatter, then localised by
            // the config.
            row.setText(config.getLocalisedText(TextFormatter.lookup(context, 550, module), 1));
            // module is a fresh local on each pass, so each row's lambda keeps its own id as the
            // "moduleId" extra.
            row.setOnClickListener(view -> startActivity(new Intent(context, InteractiveSessionActivity.class).putExtra("moduleId", module)));
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(config.getColour(1));
        scroll.addView(list);
        return scroll;
    }
}
