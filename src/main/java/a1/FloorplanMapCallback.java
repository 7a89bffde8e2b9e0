package a1;

/**
 * Events the floor plan page reports from the map.
 */
public interface FloorplanMapCallback {
    void onPointMode();

    void onRouteSearch();

    void onReset();

    void onItemSelected(int templateId, int moduleId);
}
