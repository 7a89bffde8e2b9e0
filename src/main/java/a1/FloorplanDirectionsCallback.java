package a1;

/**
 * Actions of the directions banner: back to the selection, swap, choose either end, get the route.
 */
public interface FloorplanDirectionsCallback {
    void onShowSelection();

    void onSwap();

    void onChooseDestination();

    void onChooseCurrent();

    void onRouteChanged();
}
