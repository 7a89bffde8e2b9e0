package base;

import androidx.fragment.app.Fragment;

/**
 * The app's fragments: pages and menus shown by the shells.
 */
public class BaseFragment extends Fragment {
}
