package custommenu;

import base.MenuFragment;

/**
 * Tablet menu column for menu style 100: on the main colour.
 */
public class CustomMenuFragment extends MenuFragment {
    public CustomMenuFragment() {
        super(android.R.layout.simple_list_item_activated_1, 8);
    }
}
