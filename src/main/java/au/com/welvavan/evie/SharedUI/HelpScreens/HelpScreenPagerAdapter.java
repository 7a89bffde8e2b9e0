/*
 * Supplies the help pager from the activity's helpScreens list: the count is the list's size, and
 * each page is a HelpScreenFragment built from the element at that position, which must be a
 * HelpScreenFragmentBundle or the cast throws.
 */
package au.com.welvavan.evie.SharedUI.HelpScreens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class HelpScreenPagerAdapter extends FragmentPagerAdapter
{

    final HelpScreenActivity activity;

    public HelpScreenPagerAdapter(HelpScreenActivity helpScreenActivity, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        activity = helpScreenActivity;
    }

    public int getCount()
    {
        return activity.helpScreens.size();
    }

    public Fragment getItem(int position)
    {
        return HelpScreenFragment.newInstance((HelpScreenFragment.HelpScreenFragmentBundle)activity.helpScreens.get(position));
    }

}
