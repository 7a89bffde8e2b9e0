/*
 * Decides at start-up between opening a stored project and showing the portal. The portal asks the
 * server for its project list, measures distances from the last network location, and builds tiles
 * for featured projects and for each distinct tag; the search field or a tag tile narrows the list
 * into filteredProjects. A code, typed or scanned, is looked up on the server, and the handlers of
 * each answer call back here to report errors, offer continue or start again, or ask for a
 * language and download. Each path that succeeds ends in openApp, which picks the shell for the
 * device and config, passes on any notification extras, starts the session alarm service and
 * finishes.
 */
package au.com.welvavan.evie;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.PhoneUI.PhoneDrawer;
import au.com.welvavan.evie.PhoneUI.PhoneMain;
import au.com.welvavan.evie.TabletUI.TabletRootView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import common.ProjectChecker;
import common.ProjectListItem;
import model.ItemTag;
import network.JsonResponseTask;
import u0.ApiConstants;
import util.AppConfig;
import util.AppPrefs;

/**
 * The launcher: the portal where a visitor finds an event's project by code, QR scan or the
 * server's list, chooses a language and downloads it; then it opens the app's shell (a stored
 * project opens straight away), handing on a notification's extras.
 */
public class Loader extends Activity implements View.OnClickListener {
    static final String SHELL_PHONE = PhoneMain.class.getName();
    static final String SHELL_DRAWER = PhoneDrawer.class.getName();
    static final String SHELL_TABLET = TabletRootView.class.getName();
    static final String INVALID_CODE = "This code is not valid";
    static final String REQUEST_ERROR = "The server could not be reached. Please try again.";

    ViewGroup container;
    /**
     * Every listed project, filled from the server's answer; filteredProjects holds the subset
     * shown while a search or tag filter is active.
     */
    final ArrayList<ProjectListItem> projects = new ArrayList<>();
    final ArrayList<ProjectListItem> filteredProjects = new ArrayList<>();
    boolean forceProjectOptions;
    boolean hasLocation;
    /**
     * Set when the menu starts fading out; showMenu adds nothing while it is true.
     */
    boolean isAnimating;
    /** 1 plain list, 2 list with distances. */
    int listMode;
    int subtitleMode;
    /**
     * The server's pending answer that proceedWithProject reads; openProject and resetState set it
     * back to null.
     */
    JSONObject projectResponse;
    private View menuView;
    private View codeButton;
    private EditText codeInput;
    private EditText searchInput;
    private TextView progressText;
    private LinearLayout tiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored project skips the portal; returning before setContentView is fine because
        // openApp finishes this activity.
        if (ProjectChecker.isProjectStored(this, AppPrefs.getProjectId(this))) {
            openApp();
            return;
        }
        setContentView(R.layout.loader);
        container = findViewById(R.id.loader_container);
        codeButton = findViewById(R.id.code_button);
        codeInput = findViewById(R.id.code_input);
        searchInput = findViewById(R.id.search_input);
        progressText = findViewById(R.id.progress_text);
        tiles = findViewById(R.id.tiles);
        ListView list = findViewById(R.id.project_list);
        // Resource integers choose the list variant: only value 2 gets the distance-aware watcher
        // and click listener, and any other value is handled as the plain list.
        listMode = getResources().getInteger(R.integer.portal_list_mode);
        subtitleMode = getResources().getInteger(R.integer.portal_subtitle_mode);
        list.setAdapter(new ProjectListAdapter(this));
        if (listMode == 2) {
            searchInput.addTextChangedListener(new SearchTextWatcher(this, findViewById(R.id.search_placeholder), findViewById(R.id.search_icon), list));
            list.setOnItemClickListener(new AdapterItemClickListener(this));
        } else {
            findViewById(R.id.search_icon).setVisibility(View.GONE);
            searchInput.addTextChangedListener(new SimpleSearchTextWatcher(this, findViewById(R.id.search_placeholder), list));
            list.setOnItemClickListener(new ListItemClickListener(this));
        }
        codeInput.setOnKeyListener(new EnterKeyListener(this, codeInput));
        findViewById(R.id.menu_button).setOnClickListener(this);
        findViewById(R.id.scan_button).setOnClickListener(this);
        codeButton.setOnClickListener(this);
        // Runs asynchronously; a failed request arrives as null and is passed on as a null list,
        // which leaves the portal empty and switches it to code entry.
        new JsonResponseTask(ApiConstants.url("project/list")) {
            @Override
            public void onResponse(JSONObject response) {
                showProjects(response == null ? null : response.optJSONArray("projects"), list);
            }
        }.execute(new JSONObject());
    }

    void showProjects(JSONArray list, ListView listView) {
        Location here = lastLocation();
        // Distances are filled only when a last location exists and the project has a position;
        // other projects keep their default distance.
        hasLocation = here != null;
        // LinkedHashSet keeps tags in first-seen order and drops duplicates, so each tag gets
        // exactly one tile.
        Set<String> tags = new LinkedHashSet<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            ProjectListItem project = new ProjectListItem(list.optJSONObject(i));
            if (hasLocation && project.hasPosition) {
                float[] metres = new float[1];
                // distanceBetween writes the result in metres into the array's first slot, so two
                // points about a kilometre apart give roughly 1000.
                Location.distanceBetween(here.getLatitude(), here.getLongitude(), project.lat, project.lng, metres);
                project.distance = metres[0];
            }
            projects.add(project);
            tags.addAll(project.tags);
            if (project.featured) {
                TextView tile = addTile(project.name, project);
                tile.setOnClickListener(new ProjectTileClickListener(this, tile));
            }
        }
        for (String tag : tags) {
            // Tag tiles carry an ItemTag and show the tag with a leading "#".
            addTile("#" + tag, new ItemTag(tag)).setOnClickListener(new TagTileClickListener(this));
        }
        ((ProjectListAdapter) listView.getAdapter()).notifyDataSetChanged();
        if (projects.isEmpty()) {
            // Nothing listed: the portal takes codes only, as if its code button were pressed.
            container.post(new DelayedClickRunnable(this, (ViewGroup) codeButton));
        }
    }

    private TextView addTile(String text, Object tag) {
        TextView tile = new TextView(this);
        tile.setText(text);
        tile.setTag(tag);
        tile.setPadding(24, 16, 24, 16);
        tiles.addView(tile);
        return tile;
    }

    private Location lastLocation() {
        try {
            // Any runtime failure, such as the SecurityException thrown without location
            // permission, yields null, just like having no known fix.
            return ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Project colours of the list rows, by name (res/values/portal.xml). */
    int getColour(String key) {
        // Looks the colour up by resource name at run time, so the key must name a colour resource
        // in this package.
        return getResources().getColor(getResources().getIdentifier(key, "color", getPackageName()), null);
    }

    @Override
    public void onClick(View v) {
        // One listener serves four views: three are told apart by id, and the menu overlay by
        // identity, where a tap closes it.
        if (v.getId() == R.id.menu_button) {
            showMenu();
        } else if (v.getId() == R.id.code_button) {
            showCodeEntry();
        } else if (v.getId() == R.id.scan_button) {
            startScanner();
        } else if (v == menuView) {
            closeMenu();
        }
    }

    private void showMenu() {
        // At most one menu at a time, and none while the previous one is still fading.
        if (menuView == null && !isAnimating) {
            menuView = LayoutInflater.from(this).inflate(R.layout.loader_menu, container, false);
            menuView.setOnClickListener(this);
            menuView.findViewById(R.id.menu_code_only).setOnClickListener(new CodeOnlyClickListener(this));
            container.addView(menuView);
        }
    }

    void closeMenu() {
        if (menuView != null) {
            isAnimating = true;
            menuView.animate().alpha(0).setDuration(200).setListener(new RemoveViewOnAnimationEnd(this, menuView));
            // Cleared at once, so a second close does nothing while the fade runs.
            menuView = null;
        }
    }

    void showCodeEntry() {
        codeInput.setVisibility(View.VISIBLE);
        // Posted to the field's queue so it runs after the visibility change has been handled.
        codeInput.post(new ShowKeyboardRunnable(this, codeInput));
    }

    void filterProjects(CharSequence text, ListView listView) {
        // Case-insensitive substring match over name, location, description and the tags' text
        // form: "expo" matches a project named "Sydney Expo". An empty query matches every
        // project, and filtering is switched off.
        String query = text.toString().trim().toLowerCase(Locale.ENGLISH);
        filteredProjects.clear();
        for (ProjectListItem project : projects) {
            String words = (project.name + " " + project.location + " " + project.description + " " + project.tags).toLowerCase(Locale.ENGLISH);
            if (words.contains(query)) {
                filteredProjects.add(project);
            }
        }
        ((ProjectListAdapter) listView.getAdapter()).setFiltered(!query.isEmpty());
    }

    /** A tag tile narrows the list to the projects with that tag. */
    void onItemSelected(ItemTag tag) {
        // Exact tag match, unlike the free-text search.
        filteredProjects.clear();
        for (ProjectListItem project : projects) {
            if (project.tags.contains(tag.name)) {
                filteredProjects.add(project);
            }
        }
        ((ProjectListAdapter) ((ListView) findViewById(R.id.project_list)).getAdapter()).setFiltered(true);
    }

    // --- code, QR scan and the server's answer

    void submitCode(String code) {
        showLoading();
        try {
            // The code is trimmed before sending, and the handler reports back through this
            // activity.
            new ProjectResponseHandler(this, ApiConstants.url("project/lookup")).execute(new JSONObject().put("code", code.trim()));
        } catch (JSONException e) {
            // A failure to build the request body is reported like a failed request.
            showRequestError();
        }
    }

    private void startScanner() {
        // With the camera allowed the scanner opens straight away; otherwise a dialog explains the
        // need first and its buttons act on the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            new ScanDialog(this, this, true).show();
        } else {
            new AlertDialog.Builder(this).setTitle("Camera").setMessage("The camera is needed to scan a code.")
                    .setPositiveButton("Allow", new CameraPermissionGrantedListener(this))
                    .setNegativeButton("No", new CameraPermissionDeniedListener(this)).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 4 is handled as the camera request: a grant opens the scanner, while a
        // denial or an empty result falls back to typing the code.
        if (requestCode == 4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ScanDialog(this, this, true).show();
            } else {
                onCameraDenied();
            }
        }
    }

    /** Without the camera the code is typed instead. */
    void onCameraDenied() {
        showCodeEntry();
    }

    void handleScanResult(String text) {
        // A scanned text goes through the same lookup as a typed code.
        submitCode(text);
    }

    void showInvalidCode() {
        showMessage("Event code", INVALID_CODE, R.drawable.loader_icon_code, true);
    }

    void showRequestError() {
        showMessage("Event code", REQUEST_ERROR, R.drawable.loader_icon_code, true);
    }

    void showMessage(String title, String message, int icon, boolean cancelable) {
        // Hides the progress text first, so no message sits over a stale "Loading...".
        hideLoading();
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setIcon(icon)
                .setCancelable(cancelable).setPositiveButton("OK", null).show();
    }

    /** A project already on this device, or one the server asks to confirm: continue or start again. */
    void showProjectOptions(JSONObject response) {
        hideLoading();
        // Continue, Start again and cancelling act on the current project: this one (none for an invalid id).
        String projectId = response.optString("eventId");
        AppPrefs.putString(this, AppPrefs.KEY_PROJECT_ID, AppPrefs.isValidProjectId(projectId) ? projectId : "");
        String title = response.optString("name");
        String message = "This project is already on this device. Continue, or start again?";
        // Tablets get the custom options dialog and phones the generic one; cancelling either goes
        // to CancelListener.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            ProjectOptionsDialog dialog = new ProjectOptionsDialog(this, this);
            dialog.setOnCancelListener(new CancelListener(this));
            dialog.show(title, message, "Continue", "Start again");
        } else {
            ui.Dialog dialog = new ui.Dialog(this, 1, title, message, "Continue", "Start again", new DialogActionListener(this));
            dialog.setOnCancelListener(new CancelListener(this));
            dialog.show();
        }
    }

    /** Continues with the project of the pending answer: its files are fetched again. */
    void proceedWithProject() {
        // With no pending answer the id checked is empty; an id that fails isValidProjectId stops
        // here with the invalid-code message.
        String projectId = projectResponse == null ? "" : projectResponse.optString("eventId");
        if (!AppPrefs.isValidProjectId(projectId)) {
            showInvalidCode();
            return;
        }
        // Stored before the download starts, so onDownloadComplete checks this same id through
        // AppPrefs.
        AppPrefs.putString(this, AppPrefs.KEY_PROJECT_ID, projectId);
        showLoading();
        new DownloadProgressCallback(this, this).execute(projectId);
    }

    void openProject(String projectId) {
        // Choosing a project directly drops any pending server answer.
        projectResponse = null;
        AppPrefs.putString(this, AppPrefs.KEY_PROJECT_ID, projectId);
        loadProject();
    }

    /** Opens the stored project, or asks for its language and downloads it. */
    void loadProject() {
        String projectId = AppPrefs.getProjectId(this);
        // A stored project opens at once; otherwise the server's language list for this id is
        // fetched.
        if (ProjectChecker.isProjectStored(this, projectId)) {
            openApp();
            return;
        }
        showLoading();
        try {
            new LanguageListCallback(this, ApiConstants.url("project/languages")).execute(new JSONObject().put("eventId", projectId));
        } catch (JSONException e) {
            showRequestError();
        }
    }

    void showLanguages(JSONArray languages) {
        String[] names = new String[languages.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = languages.optString(i);
        }
        StringResultListener listener = new StringResultListener(this);
        new AlertDialog.Builder(this).setTitle("Select Language")
                .setItems(names, (dialog, which) -> listener.onResult(names[which]))
                .setOnCancelListener(new CancelListener(this)).show();
    }

    /** The chosen language: the project downloads. */
    void handleResult(String language) {
        // Saved before the download starts.
        AppPrefs.putString(this, "KEY_LANGUAGE", language);
        showLoading();
        new LoadProgressCallback(this, this).execute(AppPrefs.getProjectId(this));
    }

    void onDownloadComplete() {
        // Success is judged by whether the project is now stored, not by any result the download
        // reports.
        if (ProjectChecker.isProjectStored(this, AppPrefs.getProjectId(this))) {
            openApp();
        } else {
            showRequestError();
        }
    }

    /** Back to the portal's start: nothing pending, and a stored project opens. */
    void resetState() {
        projectResponse = null;
        hideLoading();
        // A stored project opens at once; otherwise the portal stays as it is.
        if (ProjectChecker.isProjectStored(this, AppPrefs.getProjectId(this))) {
            openApp();
        }
    }

    private void showLoading() {
        setProgressText("Loading...");
    }

    void setProgressText(String text) {
        progressText.setText(text);
        progressText.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        progressText.setVisibility(View.GONE);
    }

    /** The shell: the tablet's on a tablet, else the phone's the project config names. */
    String shellClassName() {
        // A tablet always gets the tablet shell; on a phone a navigation value of "drawer" picks
        // the drawer shell, and any other value, or none, picks the plain one.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            return SHELL_TABLET;
        }
        return "drawer".equals(AppConfig.getInstance(this).data.optString("navigation")) ? SHELL_DRAWER : SHELL_PHONE;
    }

    private void openApp() {
        Intent from = getIntent();
        Intent intent = new Intent().setClassName(this, shellClassName());
        // Notification extras are copied as they are; after a normal launch they are null strings
        // and zero ids.
        intent.putExtra("Type", from.getStringExtra("Type"));
        intent.putExtra("Data", from.getStringExtra("Data"));
        intent.putExtra("Message", from.getStringExtra("Message"));
        intent.putExtra("TemplateId", from.getIntExtra("TemplateId", 0));
        intent.putExtra("ModuleId", from.getIntExtra("ModuleId", 0));
        // The session alarm service is asked to create session notifications each time the app
        // opens, before the shell starts.
        startService(new Intent(this, au.com.welvavan.Ridge.SessionAlarmService.class).setAction(getPackageName() + ".CREATE_SESSION_NOTIFICATIONS"));
        startActivity(intent);
        // Finishing takes the loader off the back stack, so back from the shell does not return to
        // it.
        finish();
    }
}
