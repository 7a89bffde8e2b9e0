package x0;

/**
 * An item of the project's floor plan (a booth, a room, a floor...): its id and name.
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
}
