package a1;

/**
 * Events of the search, route and results panels.
 */
public interface FloorplanSearchCallback {
    void onSearchOpened();

    void onSearchClosed();

    void onStepChanged(int step);

    void close();

    void onShowResults();

    void onResultSelected(int templateId, int moduleId);
}
