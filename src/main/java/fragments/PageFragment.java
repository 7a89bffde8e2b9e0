package fragments;

import base.BaseFragment;
import data.PageData;

/**
 * A page of the project shown inside a shell or a single-fragment activity.
 */
public class PageFragment extends BaseFragment {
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
}
