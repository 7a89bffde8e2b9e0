/*
 * Handles a new sort choice: stores the position under "aaqSortOrder", marks the activity busy,
 * and slides each cached item view 100 dp right while fading it out. Visible items animate over
 * 300 ms; the others jump at once. After 350 ms ItemAnimationRunnable re-sorts and slides them
 * back, and at 450 ms ClearAnimatingRunnable clears busy.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.os.Handler;

import com.jaredrummler.materialspinner.MaterialSpinner;

import util.AppPrefs;

class SortOrderChangeListener implements MaterialSpinner.OnItemSelectedListener
{
    final InteractiveSessionActivity activity;

    SortOrderChangeListener(InteractiveSessionActivity activity)
    {
        this.activity = activity;
    }

    public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item)
    {
        AppPrefs.putInt(activity.getApplication(), "aaqSortOrder", position);
        com.bugsnag.android.Bugsnag.leaveBreadcrumb("Added store aaq sort order position to SharedPref. ");
        activity.busy = true;
        int visibleCount = 0;
        for (int i = 0; i < activity.pageItems.size(); i++)
        {
            if(activity.lookupCache.containsKey(activity.pageItems.get(i).getId()) && activity.isViewVisible(activity.lookupCache.get(activity.pageItems.get(i).getId()).view))
            {
                activity.lookupCache.get(activity.pageItems.get(i).getId()).view.animate().translationX(AppPrefs.dpToPx(100, activity)).alpha(0.0F).setDuration(300L).start();
                // Only a count is kept, not which items: after re-sorting, the first visibleCount
                // items in the new order get the 300 ms slide-in.
                visibleCount++;
            } else
            if(activity.lookupCache.containsKey(activity.pageItems.get(i).getId()))
            {
                activity.lookupCache.get(activity.pageItems.get(i).getId()).view.animate().translationX(AppPrefs.dpToPx(100, activity)).alpha(0.0F).setDuration(0L).start();
            }
        }

        (new Handler()).postDelayed(new ItemAnimationRunnable(this, visibleCount), 350L);
        (new Handler()).postDelayed(new ClearAnimatingRunnable(this), 450L);
    }
}
