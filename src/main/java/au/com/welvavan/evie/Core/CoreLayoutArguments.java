package au.com.welvavan.evie.Core;

/**
 * The layout arguments handed to a page script as JSON (the first argument of its init call).
 */
public class CoreLayoutArguments {
    public FloorplanArguments floorplanArguments = new FloorplanArguments();

    /** The floor plan's part: the floor shown first. */
    public static class FloorplanArguments {
        public int initialFloor;
    }
}
