package wayfinding;

/**
 * A point of the wayfinding graph: its id, the key its location code carries, a name, and where it
 * sits (x, y) on its step image.
 */
public class WayfindingNode {
    public final int id;
    public final String key;
    public final String name;
    public final String image;
    public final float x, y;

    WayfindingNode(int id, String key, String name, String image, float x, float y) {
        this.id = id;
        this.key = key;
        this.name = name;
        this.image = image;
        this.x = x;
        this.y = y;
    }
}
