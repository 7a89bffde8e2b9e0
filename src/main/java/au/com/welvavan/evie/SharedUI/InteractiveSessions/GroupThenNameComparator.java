/*
 * Orders page items by ascending group, then by name with case-sensitive String.compareTo; group 1
 * "b" sorts before group 2 "a".
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import java.util.Comparator;

import items.PageItem;

class GroupThenNameComparator implements Comparator<PageItem>
{
    final InteractiveSessionActivity activity;

    GroupThenNameComparator(InteractiveSessionActivity activity)
    {
        this.activity = activity;
    }

    public int compare(PageItem item, PageItem other)
    {
        if(item.getGroup() < other.getGroup())
            return -1;
        return item.getGroup() != other.getGroup() ? 1 : item.getName().compareTo(other.getName());
    }
}
