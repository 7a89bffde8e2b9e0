/*
 * Shows a route as legs between consecutive item names: n names give n - 1 legs, and step is the
 * index of the leg's first name. setRoute must run before the panel is shown or stepped, since
 * showStep and go read names. The buttons move between legs, open the results panel to pick
 * another start, or finish through the search listener, and closing the panel clears the route on
 * the map.
 */
package au.com.welvavan.evie.Core.Page;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import t1.OverlayView;
import util.AppConfig;
import util.Logger;

/**
 * The route panel: the shown route's steps one at a time (previous, next), a change of start, done.
 */
public class FloorplanRoutePanel extends OverlayView {
    private CorePageFloorplan page;
    private TextView stepText;
    private ArrayList<String> names;
    int step;

    public FloorplanRoutePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupViews() {
        // The cast requires this view to live in a CorePageFloorplan.
        page = (CorePageFloorplan) getContext();
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        stepText = new TextView(getContext());
        panel.addView(stepText);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.addView(button(Logger.PREVIOUS_STEP, () -> go(step - 1)));
        buttons.addView(button(Logger.NEXT_STEP, () -> go(step + 1)));
        buttons.addView(button(Logger.FROM, () -> page.openPanel(page.resultsPanel)));
        buttons.addView(button(Logger.DONE, () -> page.searchListener.close()));
        panel.addView(buttons);
        addView(panel);
    }

    private Button button(int text, Runnable action) {
        Button button = new Button(getContext());
        button.setText(AppConfig.getInstance(getContext()).getText(text));
        button.setOnClickListener(v -> action.run());
        return button;
    }

    /** The route's item names, start first; shows its first step. */
    void setRoute(ArrayList<String> names) {
        this.names = names;
        step = 0;
        showStep();
    }

    @Override
    public String getCloseJs() {
        return "clearRoute()";
    }

    private void go(int next) {
        // Valid steps run from 0 to size - 2: with 4 names steps 0, 1 and 2 exist, and presses
        // past either end are ignored.
        if (next < 0 || next >= names.size() - 1) return;
        step = next;
        showStep();
        page.searchListener.onStepChanged(step);
    }

    private void showStep() {
        AppConfig config = AppConfig.getInstance(getContext());
        // For the first leg of a 4-name route this reads step 1 of 3: the display counts from 1
        // and the total is the number of legs.
        stepText.setText(config.getText(Logger.STEP_LABEL) + " " + (step + 1) + " " + config.getText(Logger.STEP_OF_LABEL)
                + " " + (names.size() - 1) + ": " + names.get(step) + " → " + names.get(step + 1));
    }
}
