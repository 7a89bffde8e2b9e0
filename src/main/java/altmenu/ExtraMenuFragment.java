package altmenu;

import base.MenuFragment;

/**
 * Phone menu for projects with flag 64 (and not 2): rows on the accent colour.
 */
public class ExtraMenuFragment extends MenuFragment {
    public ExtraMenuFragment() {
        super(android.R.layout.simple_list_item_1, 9);
    }
}
