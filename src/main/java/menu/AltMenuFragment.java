package menu;

import base.MenuFragment;

/**
 * Phone menu for the other menu styles: plain rows on the second background colour.
 */
public class AltMenuFragment extends MenuFragment {
    public AltMenuFragment() {
        super(android.R.layout.simple_list_item_1, 2);
    }
}
