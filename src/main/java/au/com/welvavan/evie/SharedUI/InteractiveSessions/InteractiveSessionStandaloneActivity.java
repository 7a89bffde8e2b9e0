/*
 * Hosts one InteractiveSessionFragment for page 230 loaded from PageDataStore, passing that page
 * data and the fixed arguments shown to the fragment, with display mode 0, before returning it.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import activities.SingleFragmentActivity;
import androidx.fragment.app.Fragment;
import data.PageData;
import data.PageDataStore;
import fragments.PageFragment;

import sessions.InteractiveSessionFragment;

public class InteractiveSessionStandaloneActivity extends SingleFragmentActivity
{

    public InteractiveSessionStandaloneActivity()
    {
    }

    public Fragment createFragment()
    {
        PageData pageData = PageDataStore.getPage(this, 230);
        PageFragment pageFragment = new InteractiveSessionFragment();
        pageFragment.setPageData(pageData, 1, null);
        pageFragment.setDisplayMode(0);
        return pageFragment;
    }

}
