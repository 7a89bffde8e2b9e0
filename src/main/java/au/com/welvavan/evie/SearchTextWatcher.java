/*
 * Filters the loader's project list on every text change. On the first edit it also hides the
 * placeholder and the clear view.
 */
package au.com.welvavan.evie;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

class SearchTextWatcher implements TextWatcher {
    final View placeholderView;
    final View clearView;
    final ListView listView;
    final Loader loader;

    SearchTextWatcher(Loader loader, View placeholderView, View clearView, ListView listView) {
        this.placeholderView = placeholderView;
        this.clearView = clearView;
        this.listView = listView;
        this.loader = loader;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The clear view is hidden only together with a visible placeholder. Once the placeholder
        // is gone, later edits leave the clear view as it is.
        if (placeholderView.getVisibility() == View.VISIBLE) {
            placeholderView.setVisibility(View.GONE);
            clearView.setVisibility(View.GONE);
        }

        // Filtering runs on every change, including a deletion down to empty text.
        loader.filterProjects(s, listView);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
