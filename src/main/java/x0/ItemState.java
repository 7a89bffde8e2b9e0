package x0;

/**
 * The visitor's state of one floor plan item.
 */
public class ItemState {
    /** Captured (ticked) by the visitor. */
    public boolean captured;
}
