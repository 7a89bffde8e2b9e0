/*
 * Orders page items by name only, using case-sensitive String.compareTo, so "Zeta" sorts before
 * "alpha".
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import java.util.Comparator;

import items.PageItem;

class NameComparator implements Comparator<PageItem>
{
    final InteractiveSessionActivity activity;
    NameComparator(InteractiveSessionActivity activity)
    {
        this.activity = activity;
    }

    public int compare(PageItem item, PageItem other)
    {
        return item.getName().compareTo(other.getName());
    }
}
