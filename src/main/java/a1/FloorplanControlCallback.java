package a1;

/**
 * Actions of the floor plan's controls: directions, scan, search and moving the map.
 */
public interface FloorplanControlCallback {
    void onShowNavigation();

    void onScan();

    void onSearch();

    void onMapAction(int action, int velocity);
}
