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
    private final HashMap<Integer, ArrayList<WayfindingNode>> links = new HashMap<>();

    private WayfindingManager(AppConfig config) {
        this.config = config;
        JSONObject data = config.data.optJSONObject("wayfinding");
        JSONArray list = data == null ? new JSONArray() : data.optJSONArray("nodes");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject n = list.optJSONObject(i);
            nodes.put(n.optInt("id"), new WayfindingNode(n.optInt("id"), n.optString("key"), n.optString("name"),
                    n.optString("image"), (float) n.optDouble("x"), (float) n.optDouble("y")));
            links.put(n.optInt("id"), new ArrayList<>());
        }
        list = data == null ? null : data.optJSONArray("links");
        for (int i = 0; list != null && i < list.length(); i++) {
            WayfindingNode a = nodes.get(list.optJSONArray(i).optInt(0));
            WayfindingNode b = nodes.get(list.optJSONArray(i).optInt(1));
            if (a == null || b == null) continue;
            links.get(a.id).add(b);
            links.get(b.id).add(a);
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
        HashMap<Integer, WayfindingNode> cameFrom = new HashMap<>();
        ArrayDeque<WayfindingNode> queue = new ArrayDeque<>();
        WayfindingNode start = nodes.get(startNode);
        if (start == null || !nodes.containsKey(endNode)) return steps;
        cameFrom.put(startNode, start);
        queue.add(start);
        while (!queue.isEmpty() && !cameFrom.containsKey(endNode)) {
            WayfindingNode node = queue.poll();
            for (WayfindingNode next : links.get(node.id)) {
                if (cameFrom.containsKey(next.id)) continue;
                cameFrom.put(next.id, node);
                queue.add(next);
            }
        }
        if (!cameFrom.containsKey(endNode)) return steps;
        ArrayList<WayfindingNode> path = new ArrayList<>();
        for (WayfindingNode node = nodes.get(endNode); node != start; node = cameFrom.get(node.id)) path.add(0, node);
        path.add(0, start);
        for (WayfindingNode node : path) {
            if (steps.isEmpty() || !steps.get(steps.size() - 1).image.equals(node.image)) steps.add(new WayfindingStep(node.image));
            steps.get(steps.size() - 1).nodes.add(node);
        }
        return steps;
    }

    /** Where the step leads, e.g. "Entrance → Stairs". */
    public static String getStepDescription(ArrayList steps, int index) {
        ArrayList<WayfindingNode> nodes = ((WayfindingStep) steps.get(index)).nodes;
        String from = nodes.get(0).name, to = nodes.get(nodes.size() - 1).name;
        return nodes.size() == 1 ? from : from + " → " + to;
    }
}
