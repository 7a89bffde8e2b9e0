/*
 * Filters the loader's project list on every text change and hides the placeholder view on the
 * first edit. Unlike SearchTextWatcher, it has no clear view to manage.
 */
package au.com.welvavan.evie;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

class SimpleSearchTextWatcher implements TextWatcher {
    final View placeholderView;
    final ListView listView;
    final Loader loader;

    SimpleSearchTextWatcher(Loader loader, View placeholderView, ListView listView) {
        this.placeholderView = placeholderView;
        this.listView = listView;
        this.loader = loader;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (placeholderView.getVisibility() == View.VISIBLE) {
            placeholderView.setVisibility(View.GONE);
        }

        // Filtering runs on every change, so clearing the text also filters again with an empty
        // string.
        loader.filterProjects(s, listView);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
