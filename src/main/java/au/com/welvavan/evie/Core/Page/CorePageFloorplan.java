package au.com.welvavan.evie.Core.Page;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.Views.Floorplan.FloorplanBanner;
import au.com.welvavan.evie.Views.Floorplan.FloorplanDirectionsBanner;
import beacons.BeaconRadio;
import t1.OverlayView;
import util.AppConfig;
import util.AppPrefs;
import util.Logger;
import wayfinding.WayfindingManager;
import x0.FloorplanItem;

/**
 * The interactive floor plan: the map page in a WebView with its floors, search, point mode, route
 * and directions, the item banner, QR position and the nearby beacon item. Its data is page 710 of
 * the project: 711 the first floor, 712 the map (floors, items and the links between items), 714 the
 * beacon range in metres.
 */
public class CorePageFloorplan extends Activity {
    public static final String PAGE_URL = "file:///android_asset/floorplan/floorplan.html";
    private static final int LOCATION_REQUEST = 1;

    String pageUrl = PAGE_URL;
    WebView webView;
    String layoutArgumentsJson;
    Store store;
    JSONObject map;
    /**
     * Floors in the map's order; the spinner was given this same list, so spinner index i is
     * floors.get(i), which nearestItem relies on.
     */
    ArrayList<FloorplanItem> floors = new ArrayList<>();
    /**
     * Items of template 713 found in the map; beacon ranging starts only when this list has at
     * least one entry.
     */
    ArrayList<FloorplanItem> beaconItems = new ArrayList<>();
    double beaconRange;
    int nearbyItemId;
    /**
     * With the destination fields below, these pairs start at 0 and are joined as
     * "template.module" by loadRoute to name graph nodes.
     */
    int currentTemplateId;
    int currentModuleId;
    int destinationTemplateId;
    int destinationModuleId;
    FloorplanPickMode pickMode;
    /**
     * Open panels in opening order, the top one last; a panel is never listed twice because
     * openPanel removes it before adding it.
     */
    ArrayList<OverlayView> panelStack = new ArrayList<>();
    FloorplanSearchPanel searchPanel;
    FloorplanResultsPanel resultsPanel;
    FloorplanRoutePanel routePanel;
    FloorplanDirectionsBanner navigationPanel;
    FloorplanBanner itemPanel;
    FloorplanSelectionView selectionView;
    FloorplanControlListener controls;
    FloorplanSearchListener searchListener;
    private FloorplanMapListener mapListener;
    private BeaconRangingListener beaconListener;
    private MaterialSpinner floorDropdown;
    private View nearbyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        store = new Store(this);
        // Order matters: readMap fills floors before the spinner receives them, and the listeners
        // exist before any view is wired to them.
        readMap();
        controls = new FloorplanControlListener(this);
        searchListener = new FloorplanSearchListener(this);
        mapListener = new FloorplanMapListener(this);
        beaconListener = new BeaconRangingListener(this);
        setContentView(R.layout.core_page_floorplan);

        searchPanel = findViewById(R.id.search_panel);
        resultsPanel = findViewById(R.id.results_panel);
        routePanel = findViewById(R.id.route_panel);
        selectionView = findViewById(R.id.selection_view);
        navigationPanel = findViewById(R.id.navigation_panel);
        navigationPanel.setFloorplanDirectionsInterface(new FloorplanDirectionsListener(this));
        itemPanel = findViewById(R.id.item_panel);
        itemPanel.setFloorplanBannerInterface(new FloorplanResultListener(this));

        floorDropdown = findViewById(R.id.floor_dropdown);
        floorDropdown.setItems(floors);
        // Selects the configured first floor; when no floor has that id, the spinner keeps its
        // default selection.
        showFloorInSpinner(store.getInt(710, 1, 711));
        floorDropdown.setOnItemSelectedListener(new FloorSpinnerListener(this));

        findViewById(R.id.floorplan_back).setOnClickListener(new BackButtonClickListener(this));
        findViewById(R.id.search).setOnClickListener(new ShowPointModeClickListener(this));
        findViewById(R.id.floorplan_directions).setOnClickListener(v -> controls.onShowNavigation());
        findViewById(R.id.floorplan_scan).setOnClickListener(v -> controls.onScan());
        nearbyButton = findViewById(R.id.floorplan_nearby);
        nearbyButton.setOnClickListener(new ShowCurrentItemClickListener(this));

        webView = findViewById(R.id.floorplan_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FloorplanWebViewClient(this));
        reload();
        // Ranging starts only when the map lists beacon items, and goes through the permission
        // check in startRanging.
        if (!beaconItems.isEmpty()) startRanging();
    }

    private void readMap() {
        try {
            // Any exception while reading or parsing the map is logged and replaced by an empty
            // object, so floors, items and links come out empty instead of stopping the screen.
            map = new JSONObject(store.getString(710, 1, 712));
        } catch (Exception e) {
            Logger.e("No floor plan map: " + e);
            map = new JSONObject();
        }
        JSONArray list = map.optJSONArray("floors");
        for (int i = 0; list != null && i < list.length(); i++) {
            // Fields are read with opt calls: a missing id reads as 0 and a missing name as an
            // empty string.
            floors.add(new FloorplanItem(list.optJSONObject(i).optInt("id"), list.optJSONObject(i).optString("name")));
        }
        for (int[] item : items()) {
            // Beacon items are named by their field 1 text.
            if (item[0] == 713) beaconItems.add(new FloorplanItem(item[1], AppConfig.getInstance(this).getItemText(713, item[1], 1)));
        }
        beaconRange = store.getInt(710, 1, 714);
    }

    /** The map's items as {templateId, moduleId, floor, x, y}. */
    ArrayList<int[]> items() {
        // Parsed again from the map on every call, without caching; a missing field reads as 0.
        ArrayList<int[]> items = new ArrayList<>();
        JSONArray list = map.optJSONArray("items");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            items.add(new int[] { entry.optInt("templateId"), entry.optInt("moduleId"), entry.optInt("floor"), entry.optInt("x"), entry.optInt("y") });
        }
        return items;
    }

    /** The item of the shown floor nearest to x, y; null when the floor has none. */
    int[] nearestItem(int x, int y) {
        // Floor 0 is used when the map has no floors; otherwise the shown floor is the spinner's
        // selection, looked up by index in floors.
        int floor = floors.isEmpty() ? 0 : floors.get(floorDropdown.getSelectedIndex()).getId();
        int[] nearest = null;
        long nearestDistance = Long.MAX_VALUE;
        for (int[] item : items()) {
            // Squared distance in long: an item at (10, 20) and the point (13, 24) give 9 + 16 =
            // 25, and no square root is needed just to compare.
            long distance = (long) (item[3] - x) * (item[3] - x) + (long) (item[4] - y) * (item[4] - y);
            // Strictly less, so among equally near items the first in map order wins; items on
            // other floors are never chosen.
            if (item[2] == floor && distance < nearestDistance) {
                nearest = item;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    private void startRanging() {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        AppConfig config = AppConfig.getInstance(this);
        // Three paths: with the permission held ranging starts now; when a rationale should be
        // shown, a dialog explains it and its positive button makes the request; otherwise the
        // request goes out directly, and onRequestPermissionsResult starts ranging on a grant.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            BeaconRadio.startRanging(beaconListener);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(config.getText(Logger.PERMISSION_TITLE))
                    .setMessage(R.string.floorplan_location_reason)
                    .setPositiveButton(config.getText(Logger.OK), new PermissionRequestClickListener(this, permission, LOCATION_REQUEST))
                    .setNegativeButton(config.getText(Logger.CANCEL), new EmptyDialogClickListener(this))
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[] { permission }, LOCATION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the one permission asked for; a denial leaves
        // ranging off.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            BeaconRadio.startRanging(beaconListener);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // bookmarks and captured items may have changed meanwhile
        webView.post(new RefreshFloorplanRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // Stopped before the superclass teardown; the listener was built with this activity, so it
        // is unregistered before the activity is gone.
        BeaconRadio.stopRanging(beaconListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the top panel first; the activity only finishes once no panel is open.
        if (panelStack.isEmpty()) {
            super.onBackPressed();
        } else {
            closePanel(panelStack.get(panelStack.size() - 1));
        }
    }

    void reload() {
        new LoadUrlScheduler(this).run();
    }

    void runJavascript(String script) {
        // The page's return value is discarded, since no callback is passed.
        webView.evaluateJavascript(script, null);
    }

    /** Takes the page's callbacks: floorplan://item/t/m, point, reset, routesearch, map/action/velocity, floor/id. */
    boolean handleUrl(String url) {
        if (!url.startsWith("floorplan://")) return false;
        String[] parts = url.substring("floorplan://".length()).split("/");
        if (parts[0].equals("item")) {
            int templateId = Integer.parseInt(parts[1]);
            int moduleId = Integer.parseInt(parts[2]);
            // While the search panel is open, a tapped map item counts as a pick in the search,
            // through the same runnable the search rows use; otherwise the item banner opens
            // alone.
            if (panelStack.contains(searchPanel)) {
                runOnUiThread(new ModuleSelectionRunnable(this, templateId, moduleId));
            } else {
                // The ids are stored on the banner as well as passed to bindFloorplanItem.
                itemPanel.templateId = templateId;
                itemPanel.moduleId = moduleId;
                itemPanel.bindFloorplanItem(templateId, moduleId, true);
                // All open panels close first, so the banner ends up the only entry on the stack.
                closePopups();
                openPanel(itemPanel);
                mapListener.onItemSelected(templateId, moduleId);
            }
        } else if (parts[0].equals("point")) {
            mapListener.onPointMode();
        } else if (parts[0].equals("reset")) {
            mapListener.onReset();
        } else if (parts[0].equals("routesearch")) {
            mapListener.onRouteSearch();
        } else if (parts[0].equals("map")) {
            controls.onMapAction(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } else if (parts[0].equals("floor")) {
            // The page changed floor itself, so only the spinner is made to follow, matched by
            // floor id.
            showFloorInSpinner(Integer.parseInt(parts[1]));
        }
        return true;
    }

    /** Shows the floor in the spinner without firing its listener. */
    private void showFloorInSpinner(int floorId) {
        for (int i = 0; i < floors.size(); i++) {
            // No match leaves the selection unchanged; if ids repeat, the last match wins.
            if (floors.get(i).getId() == floorId) floorDropdown.setSelectedIndex(i);
        }
    }

    void openPanel(OverlayView panel) {
        // Remove then add moves an already open panel to the top instead of listing it twice.
        panelStack.remove(panel);
        panelStack.add(panel);
        if (panel == searchPanel) searchListener.onSearchOpened();
        panel.show();
        // Placed its own height below its resting position before the queued runnable runs.
        panel.setTranslationY(panel.getHeight());
        runOnUiThread(new ShowPanelRunnable(this, panel));
        if (panelStack.size() > 1) runOnUiThread(new HidePreviousViewRunnable(this));
    }

    void closePanel(OverlayView panel) {
        // Closing a panel that is not open does nothing, so its close script and callbacks do not
        // run a second time.
        if (!panelStack.contains(panel)) return;
        hidePanel(panel);
        if (!panelStack.isEmpty()) panelStack.get(panelStack.size() - 1).show();
    }

    private void hidePanel(OverlayView panel) {
        // Each panel may carry a script that undoes its map state, such as the route panel's
        // clearRoute().
        if (panel.getCloseJs() != null) runJavascript(panel.getCloseJs());
        if (panel == searchPanel) searchListener.onSearchClosed();
        runOnUiThread(new HidePanelRunnable(this, panel));
    }

    void closePopups() {
        // Iterates over a copy, so the stack can change while its panels are being hidden.
        for (OverlayView panel : new ArrayList<>(panelStack)) hidePanel(panel);
    }

    /** Opens the directions banner, or closes it when it is already on top. */
    void openNavigation() {
        pickMode = null;
        // Read before closePopups runs, so pressing directions while the banner is on top leaves
        // it closed instead of reopening it.
        boolean open = !panelStack.isEmpty() && panelStack.get(panelStack.size() - 1) == navigationPanel;
        closePopups();
        if (!open) openPanel(navigationPanel);
    }

    void openScanner() {
        new QrScanDialog(this, this, true, selectionView).show();
    }

    void refreshCurrentLocation() {
        // The banner shows the new start, and the "you are here" label hides unless it names this
        // same start.
        navigationPanel.setCurrentLocation(currentTemplateId, currentModuleId);
        selectionView.followStart();
    }

    void refreshDestination() {
        navigationPanel.setDestination(destinationTemplateId, destinationModuleId);
    }

    /** Map dragged (0): panels and the top bar move out of the way; released (1): they come back. */
    void onMapAction(int action, int velocity) {
        View bar = findViewById(R.id.floorplan_bar);
        for (OverlayView panel : panelStack) {
            // Any action other than 0 counts as release; dragging moves each panel down and the
            // bar up by their own heights over 150 ms.
            if (action == 0) panel.animate().translationY(panel.getHeight()).setDuration(150).start();
            else runOnUiThread(new ResetPanelRunnable(this, panel));
        }
        if (action == 0) bar.animate().translationY(-bar.getHeight()).setDuration(150).start();
        else runOnUiThread(new ResetViewRunnable(this, bar));
    }

    void showNearbyButton() {
        nearbyButton.setVisibility(View.VISIBLE);
    }

    void hideNearbyButton() {
        runOnUiThread(new HideViewRunnable(this, nearbyButton));
    }

    /** The route from the current location to the destination over the map's links, shown step by step. */
    void loadRoute() {
        // Nodes are named "template.module", so template 5 and module 7 become "5.7".
        ArrayList<String> route = findRoute(currentTemplateId + "." + currentModuleId, destinationTemplateId + "." + destinationModuleId);
        // An empty result or a lone node leaves no step to show, and a toast reports an unknown
        // location instead.
        if (route.size() < 2) {
            Toast.makeText(this, AppConfig.getInstance(this).getText(Logger.UNKNOWN_LOCATION), Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        StringBuilder items = new StringBuilder();
        for (String node : route) {
            String[] ids = node.split("\\.");
            names.add(AppConfig.getInstance(this).getItemText(Integer.parseInt(ids[0]), Integer.parseInt(ids[1]), 1));
            // Builds the JSON array by hand: the route "3.1", "3.2" gives
            // [{"templateId":3,"moduleId":1},{"templateId":3,"moduleId":2}, and the closing
            // bracket is added in the showRoute call below.
            items.append(items.length() == 0 ? "[" : ",").append("{\"templateId\":").append(ids[0]).append(",\"moduleId\":").append(ids[1]).append("}");
        }
        closePopups();
        findViewById(R.id.directions_popup).setVisibility(View.VISIBLE);
        // setRoute resets the panel to its first step before the panel opens.
        routePanel.setRoute(names);
        openPanel(routePanel);
        runJavascript("showRoute(" + items + "])");
    }

    /** The shortest chain of linked items ("template.module") from one to the other; empty when none. */
    private ArrayList<String> findRoute(String from, String to) {
        // The graph is rebuilt from the map's links on every route request, each link being a pair
        // of node names.
        HashMap<String, ArrayList<String>> graph = new HashMap<>();
        JSONArray links = map.optJSONArray("links");
        for (int i = 0; links != null && i < links.length(); i++) {
            WayfindingManager.link(graph, links.optJSONArray(i).optString(0), links.optJSONArray(i).optString(1));
        }
        return WayfindingManager.shortestPath(from, to, graph);
    }

    /** The project data the page reads: settings by template, module and field, and the event's code. */
    static class Store {
        /**
         * Project id taken once when the store is built.
         */
        final String eventCode;
        private final AppConfig config;

        Store(Context context) {
            config = AppConfig.getInstance(context);
            eventCode = AppPrefs.getProjectId(context);
        }

        int getInt(int templateId, int moduleId, int field) {
            return config.getIntValue(templateId, moduleId, field);
        }

        String getString(int templateId, int moduleId, int field) {
            return config.getSetting(templateId, moduleId, field);
        }

        /** A field of a beacon item (template 713): 1 name, 2 major, 3 minor, 4 uuid. */
        String getItemString(FloorplanItem item, int field) {
            return config.getItemText(713, item.getId(), field);
        }
    }
}
