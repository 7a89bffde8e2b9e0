package menu;

import base.MenuFragment;

/**
 * Phone menu for menu style 100: plain rows on the background colour.
 */
public class DefaultMenuFragment extends MenuFragment {
    public DefaultMenuFragment() {
        super(android.R.layout.simple_list_item_1, 1);
    }
}
