package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import java.util.Comparator;

import items.PageItem;

class GroupThenNameComparator implements Comparator
{
    final InteractiveSessionActivity activity;

    GroupThenNameComparator(InteractiveSessionActivity interactive_session_activity)
    {
        activity = interactive_session_activity;
    }

    /**
     * Lower group numbers come first. Within a group, items fall back to case-sensitive name
     * order.
     */
    public int compare(PageItem page_item, PageItem page_item1)
    {
        if(page_item.getGroup() < page_item1.getGroup())
            return -1;
        return page_item.getGroup() != page_item1.getGroup() ? 1 : page_item.getName().compareTo(page_item1.getName());
    }

    public int compare(Object obj, Object obj1)
    {
        return compare((PageItem)obj, (PageItem)obj1);
    }
}
