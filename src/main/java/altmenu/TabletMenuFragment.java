package altmenu;

import base.MenuFragment;

/**
 * Phone menu for menu style 101: the tablet's marked rows.
 */
public class TabletMenuFragment extends MenuFragment {
    public TabletMenuFragment() {
        super(android.R.layout.simple_list_item_activated_1, 1);
    }
}
