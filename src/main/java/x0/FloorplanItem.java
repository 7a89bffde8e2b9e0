package x0;

/**
 * A floor or an item of the floor plan: its id and name.
 */
public class FloorplanItem {
    private final int id;
    private final String name;

    public FloorplanItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
