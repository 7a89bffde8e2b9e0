package au.com.welvavan.evie.Core.Page;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

import au.com.welvavan.Ridge.R;
import t1.OverlayView;
import util.AppConfig;

/**
 * The visitor's position on the map: a point (from a QR code) taken as the current location at the
 * nearest item of the shown floor.
 */
public class FloorplanSelectionView extends OverlayView {
    private CorePageFloorplan page;
    private TextView label;
    private int[] start;

    public FloorplanSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupViews() {
        page = (CorePageFloorplan) getContext();
        label = new TextView(getContext());
        label.setBackgroundColor(Color.WHITE);
        addView(label);
    }

    /** Clears the selected item and the position. */
    public void clearSelection() {
        page.runJavascript("cancelSelect()");
        page.closePanel(page.itemPanel);
        setVisibility(INVISIBLE);
    }

    /** "You are here" names only the current start: it hides once the start is set another way. */
    void followStart() {
        if (start == null || start[0] != page.currentTemplateId || start[1] != page.currentModuleId) setVisibility(INVISIBLE);
    }

    @Override
    public void setPoint(int x, int y) {
        int[] item = page.nearestItem(x, y);
        if (item == null) return;
        start = item;
        page.currentTemplateId = item[0];
        page.currentModuleId = item[1];
        page.refreshCurrentLocation();
        label.setText(getResources().getString(R.string.floorplan_you_are_here,
                AppConfig.getInstance(getContext()).getItemText(item[0], item[1], 1)));
        setVisibility(VISIBLE);
        page.runJavascript(String.format(Locale.ENGLISH, "showItems([{\"templateId\":%d,\"moduleId\":%d}])", item[0], item[1]));
    }
}
