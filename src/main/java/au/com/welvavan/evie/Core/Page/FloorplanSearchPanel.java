/*
 * Lists every map item as a tappable row labelled with its field 1 text, with a cancel button
 * after them, inside a scroll view. The rows are built once in setupViews from page.items(), so
 * the page must have read its map before this view is set up. choose and cancel can be overridden:
 * here a pick goes through the same selection runnable as a tapped map item, and cancel closes
 * this panel. setRouteMode and setPointMode change only the title.
 */
package au.com.welvavan.evie.Core.Page;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import au.com.welvavan.Ridge.R;
import t1.OverlayView;
import util.AppConfig;
import util.Logger;

/**
 * The search panel: the floor plan's items to pick as the current location, the destination (route
 * mode) or the item to show (point mode).
 */
public class FloorplanSearchPanel extends OverlayView {
    CorePageFloorplan page;
    TextView title;

    public FloorplanSearchPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupViews() {
        // The cast requires this view to live in a CorePageFloorplan.
        page = (CorePageFloorplan) getContext();
        AppConfig config = AppConfig.getInstance(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        title = new TextView(getContext());
        list.addView(title);
        for (int[] item : page.items()) {
            TextView row = new TextView(getContext());
            row.setText(config.getItemText(item[0], item[1], 1));
            row.setPadding(0, 16, 0, 16);
            // The lambda captures this row's item array, so each row reports its own ids.
            row.setOnClickListener(v -> choose(item[0], item[1]));
            list.addView(row);
        }
        Button cancel = new Button(getContext());
        cancel.setText(config.getText(Logger.CANCEL));
        cancel.setOnClickListener(v -> cancel());
        list.addView(cancel);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        addView(scroll);
    }

    void choose(int templateId, int moduleId) {
        page.runOnUiThread(new ModuleSelectionRunnable(page, templateId, moduleId));
    }

    void cancel() {
        page.closePanel(this);
    }

    public void setRouteMode() {
        title.setText(AppConfig.getInstance(getContext()).getText(Logger.SELECT_LOCATION));
    }

    public void setPointMode() {
        title.setText(R.string.floorplan_search);
    }
}
