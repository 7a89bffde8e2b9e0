/*
 * Reuses the search panel's item list under a "from" title; a tapped row is reported as a chosen
 * start through the search listener, and cancel goes to the listener's results handling instead of
 * just closing.
 */
package au.com.welvavan.evie.Core.Page;

import android.content.Context;
import android.util.AttributeSet;

import util.AppConfig;
import util.Logger;

/**
 * The results panel: the items a shown route may start from instead.
 */
public class FloorplanResultsPanel extends FloorplanSearchPanel {
    public FloorplanResultsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title.setText(AppConfig.getInstance(getContext()).getText(Logger.FROM));
    }

    @Override
    void choose(int templateId, int moduleId) {
        page.searchListener.onResultSelected(templateId, moduleId);
    }

    @Override
    void cancel() {
        page.searchListener.onShowResults();
    }
}
