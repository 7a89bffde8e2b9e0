package menus;

import base.MenuFragment;

/**
 * Tablet menu column for menu style 101: on the second background colour.
 */
public class StyledMenuFragment extends MenuFragment {
    public StyledMenuFragment() {
        super(android.R.layout.simple_list_item_activated_1, 2);
    }
}
