package menus;

import base.MenuFragment;

/**
 * Tablet menu column for projects with flag 64 (and not 2): on the accent colour.
 */
public class SimpleMenuFragment extends MenuFragment {
    public SimpleMenuFragment() {
        super(android.R.layout.simple_list_item_activated_1, 9);
    }
}
