package au.com.welvavan.evie.SharedUI.HelpScreens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m0_2;

import help.HelpPageFragment;

/**
 * One page per entry in the activity's list. Each entry must be a HelpScreenFragmentBundle, or the
 * cast throws.
 */
class HelpScreenPagerAdapter extends m0_2
{

    final HelpScreenActivity activity;

    public HelpScreenPagerAdapter(HelpScreenActivity help_screen_activity, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        activity = help_screen_activity;
    }

    /**
     * The count is read from the list on every call.
     */
    public int f()
    {
        return activity.helpScreens.size();
    }

    public Fragment t(int i)
    {
        return HelpPageFragment.newInstance((HelpScreenFragment.HelpScreenFragmentBundle)activity.helpScreens.get(i));
    }

}
