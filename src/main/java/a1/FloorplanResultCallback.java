package a1;

/**
 * Actions of the item banner: choose the item, or navigate to it.
 */
public interface FloorplanResultCallback {
    void onItemChosen();

    void onNavigate();
}
