package drawer;

import base.MenuFragment;

/**
 * The drawer shell's side menu.
 */
public class DrawerMenuFragment extends MenuFragment {
    public DrawerMenuFragment() {
        super(android.R.layout.simple_list_item_activated_1, 2);
    }
}
