package standardmenu;

import base.MenuFragment;

/**
 * Tablet menu column for the other menu styles.
 */
public class StandardMenuFragment extends MenuFragment {
    public StandardMenuFragment() {
        super(android.R.layout.simple_list_item_activated_1, 1);
    }
}
