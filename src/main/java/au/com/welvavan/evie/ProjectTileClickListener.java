/*
 * Opens a project when its tile is clicked: leaves a Bugsnag breadcrumb built from the title view,
 * then reads the tile's ProjectListItem tag and passes its id to the loader.
 */
package au.com.welvavan.evie;

import android.view.View;
import android.widget.TextView;

import common.ProjectListItem;

class ProjectTileClickListener implements View.OnClickListener {
    final TextView titleView;
    final Loader loader;

    ProjectTileClickListener(Loader loader, TextView titleView) {
        this.titleView = titleView;
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        com.bugsnag.android.Bugsnag.leaveBreadcrumb(titleView + " clicked.");
        // The clicked view's tag must hold a ProjectListItem, or the cast throws.
        ProjectListItem project = (ProjectListItem) v.getTag();
        // Only the item's id goes to openProject.
        loader.openProject(project.id);
    }
}
