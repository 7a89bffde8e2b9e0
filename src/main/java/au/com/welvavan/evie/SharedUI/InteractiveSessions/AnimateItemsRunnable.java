package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import common.QuestionViewHolder;
import items.PageItem;

class AnimateItemsRunnable implements Runnable
{
    final ItemAnimationRunnable owner;

    AnimateItemsRunnable(ItemAnimationRunnable item_animation_runnable)
    {
        owner = item_animation_runnable;
    }

    /**
     * Re-sorts, scrolls to the top, then brings every item back in. The first count items, which
     * were visible, animate over 300 ms, and the rest snap back. Every item needs a lookupCache
     * entry, or this throws.
     */
    public void run()
    {
        InteractiveSessionActivity interactive_session_activity = owner.owner.activity;
        interactive_session_activity.sortAndShow(false);
        interactive_session_activity.questionsScroll.scrollTo(0, 0);
        for(int i = 0; i < interactive_session_activity.pageItems.size(); i++)
        {
            if(i < owner.count)
            {
                ((QuestionViewHolder)interactive_session_activity.lookupCache.get(((PageItem)interactive_session_activity.pageItems.get(i)).getId())).view.animate().translationX(0.0F).alpha(1.0F).setStartDelay(100L).setDuration(300L).start();
            } else
            {
                ((QuestionViewHolder)interactive_session_activity.lookupCache.get(((PageItem)interactive_session_activity.pageItems.get(i)).getId())).view.animate().translationX(0.0F).alpha(1.0F).setStartDelay(100L).setDuration(0L).start();
            }
        }

    }
}
