package au.com.welvavan.evie.SharedUI.HelpScreens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One page per entry in the activity's list. Each entry must be a HelpScreenFragmentBundle, or the
 * cast throws.
 */
class HelpScreenPagerAdapter extends FragmentPagerAdapter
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
    public int getCount()
    {
        return activity.helpScreens.size();
    }

    public Fragment getItem(int i)
    {
        return HelpScreenFragment.newInstance((HelpScreenFragment.HelpScreenFragmentBundle)activity.helpScreens.get(i));
    }

}
