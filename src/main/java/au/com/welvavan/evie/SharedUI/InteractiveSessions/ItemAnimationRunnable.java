/*
 * Runs after a Handler delay and posts AnimateItemsRunnable to the UI thread, carrying the number
 * of items visible when the sort changed.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

class ItemAnimationRunnable implements Runnable
{
    final int count;
    final SortOrderChangeListener owner;

    ItemAnimationRunnable(SortOrderChangeListener owner, int visibleCount)
    {
        count = visibleCount;
        this.owner = owner;
    }

    public void run()
    {
        owner.activity.runOnUiThread(new AnimateItemsRunnable(this));
    }
}
