package model;

/**
 * A tag of the listed projects, set on the portal's tag tile.
 */
public class ItemTag {
    public final String name;

    public ItemTag(String name) {
        this.name = name;
    }
}
