package wayfinding;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

import au.com.welvavan.evie.EvieApplication;
import util.AppConfig;

/**
 * The stored project's wayfinding graph (config section "wayfinding": nodes with their step image
 * and position, and links between node ids) and the routes over it.
 */
public class WayfindingManager {
    private static WayfindingManager instance;

    private final AppConfig config;
    private final HashMap<Integer, WayfindingNode> nodes = new HashMap<>();
    private final HashMap<WayfindingNode, ArrayList<WayfindingNode>> links = new HashMap<>();

    private WayfindingManager(AppConfig config) {
        this.config = config;
        JSONObject data = config.data.optJSONObject("wayfinding");
        JSONArray list = data == null ? new JSONArray() : data.optJSONArray("nodes");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            nodes.put(entry.optInt("id"), new WayfindingNode(entry.optInt("id"), entry.optString("key"), entry.optString("name"),
                    entry.optString("image"), (float) entry.optDouble("x"), (float) entry.optDouble("y")));
        }
        list = data == null ? null : data.optJSONArray("links");
        for (int i = 0; list != null && i < list.length(); i++) {
            WayfindingNode a = nodes.get(list.optJSONArray(i).optInt(0));
            WayfindingNode b = nodes.get(list.optJSONArray(i).optInt(1));
            if (a == null || b == null) continue;
            link(links, a, b);
        }
    }

    /** The graph of the stored project, read again when the project changes. */
    public static synchronized WayfindingManager getInstance() {
        AppConfig config = AppConfig.getInstance(EvieApplication.instance);
        if (instance == null || instance.config != config) instance = new WayfindingManager(config);
        return instance;
    }

    /** The node a location code names, null when the graph has none. */
    public WayfindingNode findNode(String key) {
        for (WayfindingNode node : nodes.values()) {
            if (node.key.equals(key)) return node;
        }
        return null;
    }

    /**
     * The route with the fewest links from start to end, cut into one step per run of nodes on the
     * same image; empty when either node is unknown or no route joins them.
     */
    public ArrayList<WayfindingStep> getRoute(int startNode, int endNode) {
        ArrayList<WayfindingStep> steps = new ArrayList<>();
        WayfindingNode start = nodes.get(startNode), end = nodes.get(endNode);
        if (start == null || end == null) return steps;
        for (WayfindingNode node : shortestPath(start, end, links)) {
            if (steps.isEmpty() || !steps.get(steps.size() - 1).image.equals(node.image)) steps.add(new WayfindingStep(node.image));
            steps.get(steps.size() - 1).nodes.add(node);
        }
        return steps;
    }

    /** Joins two nodes of a graph both ways. */
    public static <T> void link(HashMap<T, ArrayList<T>> links, T a, T b) {
        if (!links.containsKey(a)) links.put(a, new ArrayList<>());
        if (!links.containsKey(b)) links.put(b, new ArrayList<>());
        links.get(a).add(b);
        links.get(b).add(a);
    }

    /** The path with the fewest links from one node to another, both included; empty when none joins them. */
    public static <T> ArrayList<T> shortestPath(T from, T to, HashMap<T, ArrayList<T>> links) {
        HashMap<T, T> previous = new HashMap<>();
        ArrayDeque<T> queue = new ArrayDeque<>();
        previous.put(from, from);
        queue.add(from);
        while (!queue.isEmpty() && !previous.containsKey(to)) {
            T node = queue.poll();
            for (T next : links.containsKey(node) ? links.get(node) : new ArrayList<T>()) {
                if (!previous.containsKey(next)) {
                    previous.put(next, node);
                    queue.add(next);
                }
            }
        }
        ArrayList<T> path = new ArrayList<>();
        if (!previous.containsKey(to)) return path;
        for (T node = to; !node.equals(from); node = previous.get(node)) path.add(0, node);
        path.add(0, from);
        return path;
    }

    /** Where the step leads, e.g. "Entrance → Stairs". */
    public static String getStepDescription(ArrayList steps, int index) {
        ArrayList<WayfindingNode> nodes = ((WayfindingStep) steps.get(index)).nodes;
        String from = nodes.get(0).name, to = nodes.get(nodes.size() - 1).name;
        return nodes.size() == 1 ? from : from + " → " + to;
    }
}
