package au.com.welvavan.evie.SharedUI.InteractiveSessions;

/**
 * Posted by the sort listener. It passes the visible-item count on to a UI-thread animation.
 */
class ItemAnimationRunnable implements Runnable
{
    final int count;
    final SortOrderChangeListener owner;

    ItemAnimationRunnable(SortOrderChangeListener sort_order_changed_listener, int visibleCount)
    {
        count = visibleCount;
        owner = sort_order_changed_listener;
    }

    public void run()
    {
        owner.activity.runOnUiThread(new AnimateItemsRunnable(this));
    }
}
