/*
 * Click handler for one list item view; toggles the vote for its item's id through the activity
 * reached via the ShowListRunnable owner.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.view.View;

import items.PageItem;

class ItemClickListener implements View.OnClickListener
{
    final PageItem item;
    final ShowListRunnable owner;
    ItemClickListener(ShowListRunnable owner, PageItem item)
    {
        this.item = item;
        this.owner = owner;
    }

    public void onClick(View view)
    {
        owner.activity.toggleVote(item.getId());
    }
}
