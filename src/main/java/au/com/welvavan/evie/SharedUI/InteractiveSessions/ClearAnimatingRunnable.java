package au.com.welvavan.evie.SharedUI.InteractiveSessions;

class ClearAnimatingRunnable implements Runnable
{
    final SortOrderChangeListener owner;

    ClearAnimatingRunnable(SortOrderChangeListener sort_order_changed_listener)
    {
        owner = sort_order_changed_listener;
    }

    /**
     * Runs 100 ms after the items start returning, ending the busy period.
     */
    public void run()
    {
        owner.activity.busy = false;
    }
}
