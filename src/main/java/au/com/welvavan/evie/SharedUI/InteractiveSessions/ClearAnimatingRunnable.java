/*
 * Clears the activity's busy flag; SortOrderChangeListener posts it 450 ms after a sort change,
 * 100 ms after the slide-in is posted.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

class ClearAnimatingRunnable implements Runnable
{
    final SortOrderChangeListener owner;

    ClearAnimatingRunnable(SortOrderChangeListener owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        owner.activity.busy = false;
    }
}
