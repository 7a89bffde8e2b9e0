package au.com.welvavan.evie;

import android.view.View;
import android.widget.AdapterView;

import common.ProjectListItem;

/**
 * Opens the project for a tapped list row by resolving the row through ProjectListAdapter and
 * passing the project's id to the loader.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final Loader loader;

    ListItemClickListener(Loader loader) {
        this.loader = loader;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // The position indexes whichever list the adapter's filtered flag currently selects.
        ProjectListItem project = ((ProjectListAdapter) parent.getAdapter()).getEntry(position);
        loader.openProject(project.id);
    }
}
