package fragments;

import base.BaseFragment;
import base.HostedFragment;
import base.StackFragment;
import data.PageData;
import data.PageDataStore;
import util.Collapsible;

/**
 * A page of the project shown inside a shell or a single-fragment activity. Shown again after
 * another page covered it, it reads its data anew from the project, which may have been downloaded
 * again meanwhile, and rebuilds its view when the data changed. In display mode
 * {@link #DISPLAY_FULL_SCREEN} the shell is collapsed while it shows.
 */
public class PageFragment extends BaseFragment implements HostedFragment, StackFragment, Collapsible {
    public static final int DISPLAY_FULL_SCREEN = 1;

    protected PageData pageData;
    protected int moduleId;
    protected int displayMode;

    public void setPageData(PageData pageData, int moduleId, Object extra) {
        this.pageData = pageData;
        this.moduleId = moduleId;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public boolean isCollapsed() {
        return displayMode == DISPLAY_FULL_SCREEN;
    }

    @Override
    public void onReturn() {
        reload();
    }

    @Override
    public void onColumnShown() {
        reload();
    }

    @Override
    public void onLeave() {
        // a page holds nothing while covered
    }

    @Override
    public void onColumnHidden() {
        // a page holds nothing while covered
    }

    private void reload() {
        if (pageData == null || getView() == null) {
            return;
        }
        PageData fresh = PageDataStore.getPage(requireContext(), pageData.id);
        if (fresh != null && !fresh.json.toString().equals(pageData.json.toString())) {
            pageData = fresh;
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
