/*
 * Second half of the sort animation, run on the UI thread: re-sorts and redraws the list, scrolls
 * to the top, then slides every item view back in and fades it in. The first count items animate
 * over 300 ms; the rest jump back instantly. Every page item id must be in lookupCache.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

class AnimateItemsRunnable implements Runnable
{
    final ItemAnimationRunnable owner;

    AnimateItemsRunnable(ItemAnimationRunnable owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        InteractiveSessionActivity activity = owner.owner.activity;
        activity.sortAndShow(false);
        activity.questionsScroll.scrollTo(0, 0);
        for(int i = 0; i < activity.pageItems.size(); i++)
        {
            if(i < owner.count)
            {
                activity.lookupCache.get(activity.pageItems.get(i).getId()).view.animate().translationX(0.0F).alpha(1.0F).setStartDelay(100L).setDuration(300L).start();
            } else
            {
                activity.lookupCache.get(activity.pageItems.get(i).getId()).view.animate().translationX(0.0F).alpha(1.0F).setStartDelay(100L).setDuration(0L).start();
            }
        }

    }
}
