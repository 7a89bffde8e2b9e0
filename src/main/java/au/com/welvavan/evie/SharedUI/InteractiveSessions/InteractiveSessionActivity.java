/*
 * Runs one interactive session screen with three tabs, AaQ questions, discussion and voting, that
 * share a single content frame under a header of tab buttons. onCreate builds the header, the
 * badges and the sort spinner, shows a wait placeholder, then creates the session controller and
 * registers this activity as its listener. Each state update reaches onStateChanged. There,
 * applyStateSimple or applyStateWeighted restyles the tab buttons, the current tab's apply method
 * updates or rebuilds the frame, and new comment items are merged into pageItems. The cached
 * fields aaqOpen, discussionOpen and currentStatus hold the previous state, so every apply method
 * must run before they are overwritten. Drafts are saved before the frame content is replaced.
 * Votes are applied at once and are undone by onVoteResult when it reports a failure.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import au.com.welvavan.Ridge.R;
import au.com.welvavan.evie.Views.BadgeView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import p1.VoteResultsView;
import items.PageItem;
import p1.VoteView;

import android.graphics.drawable.ColorDrawable;

import util.AppConfig;
import core.ImageUtils;
import util.AppPrefs;
import util.Logger;

public class InteractiveSessionActivity extends Activity implements c1.SessionStateListener, View.OnClickListener
{
    /**
     * Starts at a value that is none of the tab indexes 0, 1 and 2. This keeps the first selectTab
     * call from returning early, and it means the tab switch in onStateChanged matches no case
     * until a tab has been chosen.
     */
    private int currentTab = 7073;
    /**
     * Used only on the first state update. 0 opens AaQ and 1 opens discussion. Any other value
     * opens voting, or the first visible tab in side-by-side mode. onCreate replaces it with the
     * "startingPage" extra when one is present.
     */
    private int startingTab = 2;

    /**
     * True until the first state update has finished. While it is true, newly open AaQ and
     * discussion tabs show no badge, and the end of that update selects the starting tab.
     */
    private boolean firstLoad = true;
    /**
     * aaqOpen, discussionOpen, sessionEnded and currentStatus copy the last applied state. The
     * apply methods compare them with each new state to find transitions, and onStateChanged
     * updates them only after those comparisons.
     */
    private boolean aaqOpen = false;
    private boolean discussionOpen = false;
    private boolean sessionEnded = false;
    /**
     * A status of 0 means there is nothing to vote on: the vote button is dimmed and the vote tab
     * shows a wait placeholder.
     */
    private int currentStatus = 0;
    /**
     * AaQ items merged in by syncComments, with new items placed first. sortAndShow reorders this
     * list in place.
     */
    ArrayList<PageItem> pageItems;
    HashMap<String, data.ProfileInfo> profilesById;

    /**
     * Bar under the selected tab. positionIndicator or positionIndicatorTabs sets its width and
     * left margin.
     */
    private View pageIndicator;
    /**
     * Holds one child at a time for the selected tab, which is a placeholder, a tab layout, a
     * VoteView or a VoteResultsView. applyVoteState inspects child 0 to decide between updating it
     * in place and rebuilding it.
     */
    private FrameLayout contentFrame;

    /**
     * The three holders act as tab buttons, and onClick matches them by identity. In normal mode,
     * alpha 0.3 marks a closed part. In side-by-side mode, visibility GONE marks it.
     */
    private ViewGroup aaqButtonHolder;
    private ViewGroup discussionButtonHolder;
    private ViewGroup voteButtonHolder;

    private BadgeView aaqBadge;
    private BadgeView discussionBadge;
    private BadgeView voteBadge;

    // Draft content for keeping AaQ and Discussion alive between tabs
    private String aaqDraft;
    /**
     * saveDrafts fills both drafts before the frame is replaced. The next showAaqTab or
     * showDiscussionTab copies the draft into the new EditText and sets it back to null. A
     * successful send sets it to empty.
     */
    private String discussionDraft;

    // Vote statuses that have been seen
    private ArrayList seenIds;

    /**
     * Created at the end of onCreate. The activity forwards pause and resume to it, and calls
     * refresh after a vote status is marked seen and after a discussion post succeeds.
     */
    private c1.SessionController sessionController;

    /**
     * Read from config flag 3019. When true, closed parts lose their tab and the open ones share
     * the row by weight. When false, all three tabs stay and closed ones are dimmed.
     */
    private boolean sideBySide = false;

    Drawable activeIcon;
    Drawable inactiveIcon;
    GradientDrawable activeDrawable;
    GradientDrawable inactiveDrawable;

    HashMap<String, common.QuestionViewHolder> lookupCache = new HashMap();

    @Override
    public void onClick(View view) {
        // Maps a tab holder to a tab index. onStateChanged also calls this directly with a holder
        // to open the starting tab.
        if (view.equals(aaqButtonHolder)) {
            selectTab(0);
        } else if (view.equals(discussionButtonHolder)) {
            selectTab(1);
        } else if (view.equals(voteButtonHolder)) {
            selectTab(2);
        }
    }

    /**
     * These are rebound to the freshly inflated views each time showAaqTab builds the AaQ layout.
     * messageLayout stays null until then, and sortAndShow uses that null to skip the view work.
     */
    ScrollView questionsScroll;
    LinearLayout questionsLayout;
    LinearLayout messageLayout;

    /**
     * Shown only on the AaQ tab and only when the sort order is not fixed by config. The
     * discussion and vote views hide it.
     */
    private RelativeLayout sortOrderLayout;
    private MaterialSpinner sortOrderSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Used both for the header page name in setupViews and for the session controller.
        int moduleId = extras.getInt("moduleId");
        if (extras.containsKey("startingPage")) {
            startingTab = extras.getInt("startingPage");
        }

        seenIds = new ArrayList();
        pageItems = new ArrayList();
        profilesById = new HashMap();

        // Must be read before setupViews, which uses it to pick the starting alpha of the tab
        // holders.
        sideBySide = AppConfig.getInstance(this).isEnabled(3019);

        if (isTablet()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Orientation is requested before the layout is inflated: landscape on tablets and
        // portrait otherwise.
        setContentView(R.layout.interactive_session_activity);

        sortOrderSpinner = (MaterialSpinner) findViewById(R.id.sort_order_spinner);
        sortOrderSpinner.setText(AppConfig.getInstance(this).getText(Logger.FIRST_SORT_ORDER_LABEL));

        // setupViews also fills the spinner items and selects the resolved sort index, which
        // overrides the label set just above.
        setupViews(moduleId);

        // Show the wait placeholder until the session state is loaded
        showPlaceholder(AppConfig.getInstance(this).getText(8), R.drawable.icon_is_wait);

        // Start the session
        sessionController = new c1.SessionController(this, moduleId);
        // Registers this activity, so session updates arrive at onStateChanged. Until the first
        // update, the wait placeholder is all the frame shows.
        this.sessionController.setListener(this);

        AppConfig appConfig = AppConfig.getInstance(this);
        ((TextView)findViewById(R.id.ordered_by_text)).setText(appConfig.getText(Logger.ORDERED_BY_TEXT) + ":");
        ((TextView)findViewById(R.id.is_q_submitted)).setText(appConfig.getText(Logger.QUESTION_SUBMITTED_TEXT));

    }

    @Override
    protected void onPause(){
        super.onPause();
        // Pause and resume are forwarded to the controller. Any exception thrown by resume is
        // swallowed.
        if (sessionController != null) {
            sessionController.pause();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();

        try {
            sessionController.resume();
        } catch (Exception e) {
        }
    }

    /**
     * Finds and styles the header, the badges, the sort controls and the tab buttons, using config
     * colours and texts. It also settles the stored sort index that sortAndShow reads later.
     */
    private void setupViews(int moduleId) {

        AppConfig appConfig = AppConfig.getInstance(this);

        pageIndicator = findViewById(R.id.page_indicator);
        contentFrame = ((FrameLayout)findViewById(R.id.interactive_session_main));

        aaqBadge = ((BadgeView)findViewById(R.id.aaq_badge));
        // All three badges get the same fixed colour and config colour 8, which is also the header
        // background.
        aaqBadge.setColours(-2930634, appConfig.getColour(8));

        discussionBadge = ((BadgeView)findViewById(R.id.discussion_badge));
        discussionBadge.setColours(-2930634, appConfig.getColour(8));

        voteBadge = ((BadgeView)findViewById(R.id.vote_badge));
        voteBadge.setColours(-2930634, appConfig.getColour(8));

        // Sort order
        ArrayList list = new ArrayList();
        // The four labels are in spinner order, and the spinner index is the sort order that
        // sortAndShow understands (0 to 3).
        list.add(AppConfig.getInstance(this).getText(Logger.FIRST_SORT_ORDER_LABEL));
        list.add(AppConfig.getInstance(this).getText(Logger.SECOND_SORT_ORDER_LABEL));
        list.add(AppConfig.getInstance(this).getText(Logger.THIRD_SORT_ORDER_LABEL));
        list.add(AppConfig.getInstance(this).getText(Logger.FOURTH_SORT_ORDER_LABEL));

        sortOrderLayout = ((RelativeLayout)findViewById(R.id.sort_order_layout));

        sortOrderSpinner = (MaterialSpinner) findViewById(R.id.sort_order_spinner);
        sortOrderSpinner.setText(AppConfig.getInstance(this).getText(Logger.FIRST_SORT_ORDER_LABEL));
        sortOrderSpinner.setItems(list);
        sortOrderSpinner.setOnItemSelectedListener(sortListener);
        sortOrderSpinner.setPadding(AppPrefs.dpToPx(16, this), AppPrefs.dpToPx(8, this), AppPrefs.dpToPx(16, this), AppPrefs.dpToPx(8, this));

        // When setting 3009 exists, the order is fixed. Its index comes from setting 3008, and 0
        // is kept if that value does not parse. showAaqTab then leaves the sort row hidden.
        if (AppConfig.getInstance(this).hasSetting(2, 1, 3009)){

            String fixedOrder = AppConfig.getInstance(this).getSetting(2, 1, 3008);
            int fixedOrderIndex = 0;
            try {
                fixedOrderIndex = Integer.parseInt(fixedOrder);
            }
            catch(Exception e)
            {
                // keep the first option
            }

            AppPrefs.putInt(getApplication(), "aaqSortOrder", fixedOrderIndex);
            com.bugsnag.android.Bugsnag.leaveBreadcrumb("Added store aaq sort order index to SharedPref. ");
            sortOrderSpinner.setSelectedIndex(fixedOrderIndex);

        } else {

            // Otherwise the stored choice wins, then setting 3010, then a clamp to 0..3. For
            // example, with no stored value (-1) and a setting of "7", the index is clamped to 3.
            // With a setting of "abc", parsing fails, the value stays -1, and it is clamped to 0.
            int sortIndex = AppPrefs.getIntOrDefault(this, "aaqSortOrder", -1);
            if (sortIndex == -1) {
                try {
                    sortIndex = Integer.parseInt(AppConfig.getInstance(this).getSetting(2, 1, 3010));
                }
                catch(Exception e)
                {
                    // clamped below
                }
            }
            if (sortIndex < 0){
                sortIndex = 0;
            }
            if (sortIndex > list.size() - 1){
                sortIndex = list.size() - 1;
            }
            // Writing the resolved index back guarantees that sortAndShow, which reads this
            // preference without a default, finds an index here.
            AppPrefs.putInt(getApplication(), "aaqSortOrder", sortIndex);
            com.bugsnag.android.Bugsnag.leaveBreadcrumb("Added store aaq sort order index to SharedPref. ");
            sortOrderSpinner.setSelectedIndex(sortIndex);
        }

        View submittedIndicator = findViewById(R.id.qq_submitted_message);
        // mutate gives this view its own drawable state, so the corner radius and grey filter do
        // not change other views that share the same background resource. onAaqSent shows this
        // indicator and fades it out.
        GradientDrawable submittedBackground = (GradientDrawable) submittedIndicator.getBackground().mutate();
        submittedBackground.setCornerRadius(AppPrefs.dpToPx(4, getApplication()));
        submittedBackground.setColorFilter(Color.parseColor("#efefef"), PorterDuff.Mode.SRC_IN);
        submittedIndicator.setBackground(submittedBackground);

        View header = findViewById(R.id.page_details);
        header.setBackgroundColor(appConfig.getColour(8));
        // With a translucent status bar, the header is padded down by the status bar height plus
        // 10dp so its content stays below the bar.
        if (AppPrefs.isTranslucentStatusSupported()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            header.setPadding(0, AppPrefs.dpToPx(10, this) + AppPrefs.getStatusBarHeight(this), 0, 0);
        }

        // Accent colour 9 tints the indicator, the tab labels, the tab icons and the page name.
        int accentColour = appConfig.getColour(9);
        pageIndicator.setBackgroundColor(accentColour);

        TextView aaqButtonText = (TextView) findViewById(R.id.aaq_button_text);
        aaqButtonText.setTextColor(accentColour);
        aaqButtonText.setText(appConfig.getText(95));

        TextView discussionButtonText = (TextView) findViewById(R.id.discussion_button_text);
        discussionButtonText.setTextColor(accentColour);
        discussionButtonText.setText(appConfig.getText(96));

        TextView voteButtonText = (TextView) findViewById(R.id.vote_button_text);
        voteButtonText.setTextColor(accentColour);
        voteButtonText.setText(appConfig.getText(97));


        ((ImageView)findViewById(R.id.aaq_button_icon)).setImageBitmap(ImageUtils.tintedBitmap(this, R.drawable.icon_aaq, accentColour));
        ((ImageView)findViewById(R.id.discussion_button_icon)).setImageBitmap(ImageUtils.tintedBitmap(this, R.drawable.icon_discussion, accentColour));
        ((ImageView)findViewById(R.id.vote_button_icon)).setImageBitmap(ImageUtils.tintedBitmap(this, R.drawable.icon_voting, accentColour));

        TextView pageName = (TextView)findViewById(R.id.page_name);
        pageName.setText(appConfig.getLocalisedText(x0.TextFormatter.lookup(this, 550, moduleId), 1));
        pageName.setTextColor(accentColour);

        aaqButtonHolder = ((ViewGroup)findViewById(R.id.aaq_button_holder));
        discussionButtonHolder = ((ViewGroup)findViewById(R.id.discussion_button_holder));
        voteButtonHolder = ((ViewGroup)findViewById(R.id.vote_button_holder));

        // Side-by-side tabs stay hidden until the session state arrives
        if (sideBySide) {
            // Closed tabs later become GONE and open ones become fully opaque in
            // applyStateWeighted.
            aaqButtonHolder.setAlpha(0f);
            discussionButtonHolder.setAlpha(0f);
            voteButtonHolder.setAlpha(0f);
        } else {
            // applyStateSimple raises a holder to full alpha when its part opens and dims it again
            // when it closes.
            aaqButtonHolder.setAlpha(0.3f);
            discussionButtonHolder.setAlpha(0.3f);
            voteButtonHolder.setAlpha(0.3f);
        }

        aaqButtonHolder.setOnClickListener(this);
        discussionButtonHolder.setOnClickListener(this);
        voteButtonHolder.setOnClickListener(this);

    }

    @Override
    public void onReset() {
    }

    @Override
    public void onSeenAdded(int seenState) {
        // The status is stored boxed, and contains compares by value, so each status is recorded
        // once. After this, isSeen(status) is true. The refresh then lets applyVoteState replace
        // the voting view with results or a tick.
        if (!seenIds.contains(seenState)) {
            seenIds.add(seenState);
        }
        sessionController.refresh();
    }

    /**
     * Merges the state's comment items into pageItems by id. An existing item gets only its vote
     * count updated, which keeps its local voted and pending flags. Unknown ids become new items
     * placed ahead of the old ones, and their ids are posted to the comment details URL. Items
     * missing from the state stay in the list. For example, pageItems [A, B] with state items [B,
     * C] updates B's count, gives [C, A, B], and requests details for ["C"].
     */
    private void syncComments(c1.SessionState sessionState) {

        ArrayList commentIds = new ArrayList();
        ArrayList newPageItems = new ArrayList();

        for (int i = 0; i < sessionState.commentItems.size(); i++) {
            items.PageItem pi = findPageById(sessionState.commentItems.get(i).id);
            if (pi != null) {
                pi.setVoteCount(sessionState.commentItems.get(i).voteCount);
            } else {
                pi = new items.PageItem();
                pi.setId(sessionState.commentItems.get(i).id);
                pi.setVoteCount(sessionState.commentItems.get(i).voteCount);
                pi.setVoted(sessionState.commentItems.get(i).voted);
                pi.setImage(sessionState.commentItems.get(i).image);
                newPageItems.add(pi);
                commentIds.add(sessionState.commentItems.get(i).id);
            }
        }
        if (newPageItems.size() > 0) {
            newPageItems.addAll(pageItems);
            pageItems = newPageItems;
        }

        if (commentIds.size() > 0) {
            try {
                JSONObject json = util.AppConfig.createRequestJson(getApplication());

                json.put("sessionId", sessionState.sessionId);

                JSONArray array = new JSONArray();
                for (int i = 0; i < commentIds.size(); i++) {
                    array.put(commentIds.get(i));
                }
                json.put("commentIds", array);
                new LoadCommentsTask(this, u0.ApiConstants.getCommentDetailsUrl()).execute(json);
            } catch (Exception e) {
            }
        } else {
            // The list is redrawn here directly only when no new ids were found.
            refreshPageList();
        }
    }

    /**
     * Linear scan that returns the first item whose id equals the one given, or null when none
     * matches.
     */
    final PageItem findPageById(String id) {
        for(int i = 0; i < pageItems.size(); i++) {
            if (pageItems.get(i).getId().equals(id))
            {
                return  pageItems.get(i);
            }
        }
        return null;
    }

    public PageItem findVoteById(String id) {
        return findPageById(id);
    }

    private boolean isSeen(int seenState){
        return seenIds.contains(seenState);
    }

    /**
     * Settles a vote that toggleVote applied at once. FAILED and ERROR reverse that change, and
     * ERROR also shows a toast. For example, voted=false with count 5 became voted=true with 6,
     * and a failure takes it back to 5 and false. Every result clears the pending flag, so the
     * item accepts taps again. An unknown id is ignored.
     */
    public void onVoteResult(c1.VoteResult result, String commentId){
        PageItem item = findPageById(commentId);

        if (item != null) {

            if (result == c1.VoteResult.SUCCESS) {
                // nothing to undo
            } else if (result == c1.VoteResult.FAILED) {
                // Undo the optimistic vote change
                if (item.isVoted()) {
                    item.setVoteCount(item.getVoteCount() - 1);
                } else {
                    item.setVoteCount(item.getVoteCount() + 1);
                }
                item.setVoted(!item.isVoted());
            } else if (result == c1.VoteResult.ERROR) {
                Toast toast = Toast.makeText(getApplication(), AppConfig.getInstance(this).getText(Logger.VOTE_ERROR_TEXT), Toast.LENGTH_SHORT);
                toast.show();
                // Undo the optimistic vote change
                if (item.isVoted()){
                    item.setVoteCount(item.getVoteCount() - 1);
                } else {
                    item.setVoteCount(item.getVoteCount() + 1);
                }
                item.setVoted(!item.isVoted());
            }

            item.setPending(false);
            refreshPageList();
        }
    }

    /**
     * Applies the vote change before the request: it flips voted, adjusts the count and marks the
     * item pending. While the item is pending, further taps return early, so each item has at most
     * one vote request in flight. If the id is not in pageItems, nothing changes locally and the
     * request still asks to add a vote.
     */
    public void toggleVote(String commentId){

        final JSONObject json = AppConfig.createRequestJson(this);
        PageItem item = findVoteById(commentId);
        boolean newVal = true;

        if (item != null) {
            if (!item.isPending()) {
                newVal = !item.isVoted();
                item.setVoted(!item.isVoted());
                item.setPending(true);
                if (item.isVoted()) {
                    item.setVoteCount(item.getVoteCount() + 1);
                } else {
                    item.setVoteCount(item.getVoteCount() - 1);
                }
            } else {
                // Abort if vote is currently being recorded
                return;
            }
        }

        // Force the ui to update instantly
        refreshPageList();

        try {

            json.put("sessionId", sessionController.getSessionId());
            json.put("commentId", commentId);
            json.put("addVote", newVal);

        } catch (Exception e){
        }

        new StatusCodeCallback(this, u0.ApiConstants.getVoteUrl(), commentId).execute(json);
    }

    private MaterialSpinner.OnItemSelectedListener sortListener = new SortOrderChangeListener(this);

    final void refreshPageList() {
        sortAndShow(true);
    }

    final void sortAndShow(boolean completeRefresh)
    {
        // The preference was stored by setupViews. Orders 0 and 1 sort with NameComparator, orders
        // 2 and 3 sort with GroupThenNameComparator, and the even order in each pair reverses the
        // sorted list. Any other value leaves the current order.
        int sortOrder = AppPrefs.getInt(getApplication(), "aaqSortOrder");

        if (sortOrder == 0 || sortOrder == 1)
        {
            Collections.sort(pageItems, new NameComparator(this));
            if (sortOrder == 0)
            {
                Collections.reverse(pageItems);
            }
        }

        if (sortOrder == 2 || sortOrder == 3)
        {
            Collections.sort(pageItems, new GroupThenNameComparator(this));

            if (sortOrder == 2)
            {
                Collections.reverse(pageItems);
            }
        }

        // The message and list views exist once showAaqTab has run, and it shows the list then.
        if (messageLayout == null) {
            return;
        }

        // runOnUiThread runs at once on the UI thread and queues the work otherwise. The
        // visibility checks avoid posting a show or hide that would change nothing. An empty list
        // shows the message and skips the list.
        if (pageItems.size() == 0) {
            if (messageLayout.getVisibility() != View.VISIBLE) {
                runOnUiThread(new ShowMessageRunnable(this));
            }
            return;
        }

        if (messageLayout.getVisibility() != View.GONE) {
            runOnUiThread(new HideMessageRunnable(this));
        }

        runOnUiThread(new ShowListRunnable(this, completeRefresh));
    }

    /**
     * Comments key last pushed into the discussion adapter. Because it starts as null, the first
     * in-place update always goes through.
     */
    private String lastUpdateKey = null;

    /**
     * Rebuilds the AaQ tab only when its open flag changed. Drafts are saved first so typed text
     * survives the rebuild. The question list itself is refreshed through syncComments instead.
     */
    private void applyAaqState(c1.SessionState sessionState){
        if (aaqOpen != sessionState.aaqOpen){
            aaqOpen = sessionState.aaqOpen;
            saveDrafts();
            showAaqTab();
        }
    }

    boolean busy = false;

    /**
     * A change in the open flag rebuilds the tab. Otherwise the existing list is updated in place,
     * and only when the comments key differs from the last one applied. The list is absent while
     * the closed placeholder is showing, and then nothing is updated.
     */
    private void applyDiscussionState(c1.SessionState sessionState){
        if (discussionOpen != sessionState.discussionOpen){
            discussionOpen = sessionState.discussionOpen;
            saveDrafts();
            showDiscussionTab();
        } else {
            View otherList = contentFrame.findViewById(R.id.is_disc_list);
            if (otherList != null){
                if (otherList instanceof ListView) {
                    String key = sessionState.getCommentsKey();
                    if (!key.equals(lastUpdateKey)){
                        util.Logger.e("Updating");
                        ListView listView = (ListView) otherList;
                        ((c1.CommentListAdapter)listView.getAdapter()).update(sessionState.comments, listView);
                        lastUpdateKey = sessionState.getCommentsKey();
                    } else {
                        util.Logger.e("Not Updating");
                    }
                }
            }
        }
    }

    /**
     * A new status always rebuilds the view and stops there. Under the same status, a seen status
     * shows results when there are any: the results view is updated in place or the frame is
     * rebuilt. With no results, a still-visible VoteView is replaced by the tick. An unseen status
     * updates the VoteView in place, or builds one. For example, after onSeenAdded records the
     * current status with no results, the next update swaps the VoteView for the tick placeholder.
     */
    private void applyVoteState(c1.SessionState sessionState){

        final int newStatus = sessionState.getStatus();

        if (currentStatus != newStatus){
            currentStatus = newStatus;
            saveDrafts();
            showCurrentContent();
            return;
        }

        if (contentFrame.getChildCount() == 0){
            showCurrentContent();
        }

        View visibleContent = contentFrame.getChildAt(0);
        if (isSeen(newStatus)){
            if (sessionState.results.getCount() > 0){
                // Show the results
                if ((visibleContent instanceof p1.VoteResultsView)){
                    ((p1.VoteResultsView)visibleContent).update(sessionState);
                } else {
                    showCurrentContent();
                }
                return;
            } else {
                // Show the tick
                if (visibleContent instanceof p1.VoteView) {
                    showCurrentContent();
                }
                return;
            }
        } else {
            if (visibleContent instanceof p1.VoteView) {
                ((p1.VoteView)visibleContent).update(sessionState);
            } else {
                showCurrentContent();
            }
        }
    }

    /**
     * Runs before the cached flags are overwritten, so each comparison sees a real transition. A
     * badge appears only when a part opens while the user is on a different tab after the first
     * load. The vote badge does not check firstLoad.
     */
    private void applyStateSimple(c1.SessionState sessionState){
        if (sideBySide){
            applyStateWeighted(sessionState);
            return;
        }

        if (aaqOpen != sessionState.aaqOpen){
            aaqButtonHolder.setAlpha(sessionState.aaqOpen ? 1f : 0.3f);
            if (currentTab == 0 || !sessionState.aaqOpen || firstLoad) {
                aaqBadge.setVisibility(View.INVISIBLE);
            } else {
                aaqBadge.showWithAnimation();
            }
        }

        if (discussionOpen != sessionState.discussionOpen){
            discussionButtonHolder.setAlpha(sessionState.discussionOpen ? 1f : 0.3f);
            if (currentTab == 1 || !sessionState.discussionOpen || firstLoad) {
                discussionBadge.setVisibility(View.INVISIBLE);
            } else {
                discussionBadge.showWithAnimation();
            }
        }

        final int newStatus = sessionState.getStatus();
        if (currentStatus != newStatus){
            if (newStatus == 0) {
                voteBadge.setVisibility(View.INVISIBLE);
                voteButtonHolder.setAlpha(0.3f);
            } else {
                voteButtonHolder.setAlpha(1f);
                if (currentTab != 2) {
                    voteBadge.showWithAnimation();
                }
            }
        }
    }

    /**
     * Counts the open parts, hides the tabs of closed ones, and sets the row's weight sum to that
     * count so the visible tabs split the width. For example, with AaQ and voting open, the count
     * is 2, discussion is GONE and each tab takes half. If the selected tab's holder has just
     * gone, the first visible tab is selected. Before any tab is chosen, currentTab matches none
     * of the checks.
     */
    private void applyStateWeighted(c1.SessionState sessionState){

        int newCount = 0;
        if (sessionState.aaqOpen){
            newCount += 1;
        }
        if (sessionState.discussionOpen){
            newCount += 1;
        }

        if (sessionState.getStatus() > 0){
            newCount += 1;
        }

        if (sessionState.aaqOpen){
            aaqButtonHolder.setVisibility(View.VISIBLE);
            aaqButtonHolder.setAlpha(1f);
        } else {
            aaqButtonHolder.setVisibility(View.GONE);
        }

        if (sessionState.discussionOpen){
            discussionButtonHolder.setVisibility(View.VISIBLE);
            discussionButtonHolder.setAlpha(1f);
        } else {
            discussionButtonHolder.setVisibility(View.GONE);
        }

        if (sessionState.getStatus() > 0){
            voteButtonHolder.setVisibility(View.VISIBLE);
            voteButtonHolder.setAlpha(1f);
        } else {
            voteButtonHolder.setVisibility(View.GONE);
        }

        LinearLayout p = ((LinearLayout)(voteButtonHolder.getParent()));
        p.setWeightSum(newCount);

        if (newCount > 0){
            if (currentTab == 2 && voteButtonHolder.getVisibility() == View.GONE) {
                selectFirstVisibleTab();
            } else if (currentTab == 1 && discussionButtonHolder.getVisibility() == View.GONE) {
                selectFirstVisibleTab();
            } else if (currentTab == 0 && aaqButtonHolder.getVisibility() == View.GONE) {
                selectFirstVisibleTab();
            }
        }

        positionIndicatorTabs();
    }

    /**
     * A closed AaQ shows only a placeholder. When it is open, a fresh layout is inflated, any
     * saved draft is restored into it, and the question fields are rebound to the new views.
     * Because the message view is set before refreshPageList, that call can now show the list or
     * the empty message.
     */
    private void showAaqTab() {
        if (!aaqOpen) {
            showPlaceholder(AppConfig.getInstance(this).getText(102), R.drawable.icon_is_closed);
        } else {
            contentFrame.removeAllViews();

            if (!AppConfig.getInstance(this).hasSetting(2, 1, 3009)) {
                sortOrderLayout.setVisibility(View.VISIBLE);
            }

            RelativeLayout aaqHolder = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.interactive_sessions_aaq, null);

            if (!TextUtils.isEmpty(aaqDraft)) {
                // Restore draft content
                EditText editText = (EditText) aaqHolder.findViewById(R.id.is_aaq_text);
                editText.setText(aaqDraft);
            }

            // Empties the previous layout's question rows before the fields move to the new views.
            if (questionsLayout != null) {
                questionsLayout.removeAllViews();
            }

            questionsScroll = (ScrollView) aaqHolder.findViewById(R.id.is_aaq_questions_list);
            questionsLayout = (LinearLayout) aaqHolder.findViewById(R.id.is_aaq_questions_list_layout);
            questionsScroll.setOnTouchListener(new ListTouchListener(this));

            messageLayout = (LinearLayout) aaqHolder.findViewById(R.id.is_aaq_msg_layout);
            messageLayout.setVisibility(View.GONE);
            refreshPageList();
            ((TextView)aaqHolder.findViewById(R.id.is_aaq_msg_text)).setText(AppConfig.getInstance(this).getText(100));

            // If people can't post to AaQ then they won't get a text box or send button
            AppConfig appConfig = AppConfig.getInstance(this);
            // Posting is allowed when the user is logged in or when flag 3004 is on. Otherwise the
            // bottom bar is made INVISIBLE, which keeps its space, and the sending view shows text
            // 112 instead.
            if (!appConfig.loggedIn && !appConfig.isEnabled(3004)) {
                aaqHolder.findViewById(R.id.is_aaq_bottom).setVisibility(View.INVISIBLE);
                TextView content = (TextView)aaqHolder.findViewById(R.id.is_aaq_sending);
                content.setText(AppConfig.getInstance(this).getText(112));
                content.setVisibility(View.VISIBLE);
                content.setTextColor(getResources().getColor(R.color.textDefault));
            } else {
                ((EditText)aaqHolder.findViewById(R.id.is_aaq_text)).setHint(AppConfig.getInstance(this).getText(98));
                aaqHolder.findViewById(R.id.is_aaq_send).setOnClickListener(new SendAaqClickListener(this));
            }

            // Reset backup content
            aaqDraft = null;
            contentFrame.addView(aaqHolder);
        }
    }

    /**
     * A closed discussion shows only a placeholder. When open, the list adapter is built over the
     * controller's comments. TRANSCRIPT_MODE_ALWAYS_SCROLL keeps the list scrolled to the end as
     * items are added, and setSelection jumps to the last item when there is more than one
     * comment.
     */
    private void showDiscussionTab(){
        if (!discussionOpen) {
            showPlaceholder(AppConfig.getInstance(this).getText(108), R.drawable.icon_is_closed);
        } else {
            contentFrame.removeAllViews();

            sortOrderLayout.setVisibility(View.GONE);

            RelativeLayout discHolder = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.interactive_sessions_discussion, null);

            ArrayList comments = sessionController.getComments();
            ListView discList = (ListView)discHolder.findViewById(R.id.is_disc_list);
            discList.setDivider(new ColorDrawable(Color.TRANSPARENT));
            discList.setDividerHeight(AppPrefs.dpToPx(1, this));
            discList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            c1.CommentListAdapter adapter = new c1.CommentListAdapter(comments);
            discList.setAdapter(adapter);
            if (comments.size() > 1) {
                discList.setSelection(comments.size());
            }

            // Unlike AaQ, discussion input is offered only to logged-in users, and drafts are
            // restored only for them.
            if (AppConfig.getInstance(this).loggedIn) {
                if (!TextUtils.isEmpty(discussionDraft)) {
                    // We have draft content
                    EditText editText = (EditText) discHolder.findViewById(R.id.is_disc_text);
                    editText.setText(discussionDraft);
                }

                ((EditText) discHolder.findViewById(R.id.is_disc_text)).setHint(AppConfig.getInstance(this).getText(99));
                discHolder.findViewById(R.id.is_disc_send).setOnClickListener(new SendDiscussionClickListener(this));
            } else {
                discHolder.findViewById(R.id.is_disc_bottom).setVisibility(View.INVISIBLE);
                TextView content = (TextView)discHolder.findViewById(R.id.is_disc_sending);
                content.setText(AppConfig.getInstance(this).getText(113));
                content.setVisibility(View.VISIBLE);
                content.setTextColor(getResources().getColor(R.color.textDefault));
            }

            // Reset backup content
            discussionDraft = null;
            contentFrame.addView(discHolder);
        }
    }

    /**
     * Reads the controller's current state rather than a passed one. Status 0 shows the wait
     * placeholder. A seen status shows the results view when there are results and the tick
     * otherwise. An unseen status shows a VoteView.
     */
    private void showCurrentContent(){
        final c1.SessionState sessionState = sessionController.getState();
        int newStatus = sessionState.getStatus();

        sortOrderLayout.setVisibility(View.GONE);

        if (newStatus == 0){
            // Nothing to vote on yet - wait placeholder
            showPlaceholder(AppConfig.getInstance(this).getText(110), R.drawable.icon_is_wait);
       } else {
            if (isSeen(newStatus)) {
                if (sessionState.results.getCount() > 0){
                    // Show the results
                    showDetailList();
                } else {
                    // Show the tick
                    showPlaceholder(AppConfig.getInstance(this).getText(111), R.drawable.tick);
                }
                return;
            } else {
                showPageList();
            }
        }
    }

    /**
     * Builds a 100dp image centred in the frame, with the message centred below it. The image
     * needs an id so the text can be placed BELOW it. The new placeholder replaces whatever the
     * frame held.
     */
    private void showPlaceholder(String message, int resourceid){

        RelativeLayout placeholder = new RelativeLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        placeholder.setLayoutParams(params);

        int ps = AppPrefs.dpToPx(100, this);

        ImageView loading = new ImageView(this);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ps, ps);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        loading.setLayoutParams(params2);
        loading.setImageResource(resourceid);
        loading.setId(R.id.no_data_image);

        placeholder.addView(loading);

        TextView closedMessage = new TextView(this);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params3.addRule(RelativeLayout.BELOW, R.id.no_data_image);
        closedMessage.setLayoutParams(params3);
        closedMessage.setTextSize(15f);
        closedMessage.setTextColor(0xff595959);
        closedMessage.setText(message);

        placeholder.addView(closedMessage);

        contentFrame.removeAllViews();
        contentFrame.addView(placeholder);
    }

    private void showPageList(){

        contentFrame.removeAllViews();

        VoteView voteView = new p1.VoteView(this, this);
        voteView.bind(sessionController.getState());
        contentFrame.addView(voteView);
    }

    private void showDetailList(){
        contentFrame.removeAllViews();

        VoteResultsView resultsView = new p1.VoteResultsView(this);
        // The frame's current width is passed along, and it is 0 if the frame has not been laid
        // out yet.
        resultsView.bind(sessionController.getState(), contentFrame.getWidth());

        contentFrame.addView(resultsView);
    }

    // Tabs: 0 = AaQ, 1 = discussion, 2 = voting
    private void selectTab(int tab) {
        // Selecting the current tab again does nothing. saveDrafts runs while currentTab still
        // names the outgoing tab, so it reads that tab's text.
        if (tab == currentTab) return;

        saveDrafts();

        currentTab = tab;
        positionIndicator();

        // On tablets, the vote tab gets 300dp of side padding. Every other tab uses the full
        // width.
        if (isTablet() && currentTab == 2) {
            int pd = AppPrefs.dpToPx(300, this);
            contentFrame.setPadding(pd, 0, pd, 0);
        } else {
            contentFrame.setPadding(0, 0, 0, 0);
        }

        switch (tab){
            case 0:
                // Opening a tab clears its badge before its content is shown.
                aaqBadge.setVisibility(View.INVISIBLE);
                showAaqTab();
                break;
            case 1:
                discussionBadge.setVisibility(View.INVISIBLE);
                showDiscussionTab();
                break;
            case 2:
                voteBadge.setVisibility(View.INVISIBLE);
                showCurrentContent();
                break;
        }
    }

    /**
     * Normal mode only; side-by-side mode uses positionIndicatorTabs instead. The indicator width
     * is set to the AaQ holder's width.
     */
    private void positionIndicator() {

        if (sideBySide) {
            positionIndicatorTabs();
            return;
        }

        pageIndicator.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)pageIndicator.getLayoutParams();

        params.width = aaqButtonHolder.getWidth();

        // The left margin follows the fixed left-to-right order vote, discussion, AaQ. Every tab
        // is assumed to be as wide as the AaQ holder. Before the first layout pass these widths
        // are 0, so the indicator is placed again once the tabs are laid out.
        if (aaqButtonHolder.getWidth() == 0) {
            aaqButtonHolder.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    // The listener removes itself, so it repositions the indicator once, with the
                    // laid-out widths.
                    v.removeOnLayoutChangeListener(this);
                    positionIndicator();
                }
            });
        }
        // For example, with tabs 360px wide, voting gets a left margin of 0, discussion 360 and
        // AaQ 720.
        if (currentTab == 2) {
            params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
        } else if (currentTab == 1) {
            params.setMargins(aaqButtonHolder.getWidth(), params.topMargin, params.rightMargin, params.bottomMargin);
        } else {
            params.setMargins(aaqButtonHolder.getWidth() + discussionButtonHolder.getWidth(), params.topMargin, params.rightMargin, params.bottomMargin);
        }

        pageIndicator.setLayoutParams(params);
    }

    /**
     * Places the indicator across the visible tabs only, with each slot one equal share of the
     * row. With fewer than two visible tabs the indicator is hidden.
     */
    private void positionIndicatorTabs() {

        int total = 0;
        int index = 1;

        if (voteButtonHolder.getVisibility() == View.VISIBLE) {
            total++;
        }
        if (discussionButtonHolder.getVisibility() == View.VISIBLE) {
            total++;
        }
        if (aaqButtonHolder.getVisibility() == View.VISIBLE) {
            total++;
        }

        if (total < 2) {
            pageIndicator.setVisibility(View.INVISIBLE);
            return;
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)pageIndicator.getLayoutParams();

        int itemWidth = ((LinearLayout)(voteButtonHolder.getParent())).getWidth() / total;
        params.width = itemWidth;

        // Voting is always slot 0, and the else branch also covers any value other than 0 or 1.
        // Discussion is slot 1, or 0 when voting is hidden. AaQ is slot 2 when all three are
        // visible, and 1 otherwise. For example, with a 900px row and all three visible, AaQ gets
        // a margin of 600. With only AaQ and discussion visible, AaQ gets 450.
        if (currentTab == 1) {
            if (voteButtonHolder.getVisibility() != View.VISIBLE) {
                index = 0;
            }
        } else if (currentTab == 0) {
            if (total == 3) {
                index = 2;
            }
        } else {
            index = 0;
        }

        params.setMargins(itemWidth * index, params.topMargin, params.rightMargin, params.bottomMargin);

        pageIndicator.setLayoutParams(params);
    }

    protected boolean isTablet(){
        return getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Tries voting, then discussion, then AaQ, matching the left-to-right tab order. It selects
     * nothing when all three are hidden.
     */
    void selectFirstVisibleTab(){
        if (voteButtonHolder.getVisibility() == View.VISIBLE) {
            selectTab(2);
        } else if (discussionButtonHolder.getVisibility() == View.VISIBLE) {
            selectTab(1);
        } else if (aaqButtonHolder.getVisibility() == View.VISIBLE) {
            selectTab(0);
        }
    }

    /**
     * Copies the outgoing tab's text from the frame. It must run before the frame is cleared. If
     * no EditText is present, for example while a placeholder shows, the stored draft stays as it
     * was.
     */
    private void saveDrafts(){

        switch (currentTab) {
            case 0: {
                // get draft content from main layout
                View v = contentFrame.findViewById(R.id.is_aaq_text);
                if (v != null && v instanceof EditText) {
                    aaqDraft = ((EditText) v).getText().toString();
                }
            }
            break;
            case 1: {
                // get draft content from main layout
                View v = contentFrame.findViewById(R.id.is_disc_text);
                if (v != null && v instanceof EditText) {
                    discussionDraft = ((EditText) v).getText().toString();
                }
            }
            break;
            case 2: {
                // nothing to save at this time
            }
            break;
        }
    }

    /**
     * v is the send button. An empty message sends nothing. Otherwise a sending overlay is
     * revealed from the button's centre, and the comment is posted as a question (isComment
     * false), anonymous when the user is not logged in.
     */
    final void sendAaq(View v)
    {
        try
        {
            hideKeyboard();

            EditText edit = (EditText)contentFrame.findViewById(R.id.is_aaq_text);
            final String message = edit.getText().toString();

            if (TextUtils.isEmpty(message)){
                // Edittext is empty
                return;
            }
            View ep = findViewById(R.id.is_aaq_sending);
            ep.setClickable(true);
            ep.setAlpha(1f);
            ep.setBackgroundColor(AppConfig.getInstance(this).getColour(29));

            // The centre is in the parent's coordinates. For example, a button with left 600 and
            // width 80 gives x = 640.
            AppPrefs.circularReveal(ep, v.getLeft() + (v.getWidth() / 2), v.getTop() + (v.getHeight() / 2));

            final JSONObject json = AppConfig.createRequestJson(this);

            json.put("sessionId", sessionController.getSessionId());
            json.put("comment", message);
            json.put("isComment", false);

            json.put("isAnonymous", !AppConfig.getInstance(this).loggedIn);

            // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
            // AsyncTasks on the default serial executor.
            new SendAaqCallback(this, u0.ApiConstants.getAddCommentUrl()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
        } catch(Exception _e) {

        }
    }

    /**
     * On success, the draft and the text box are cleared, and the submitted indicator shows for 3
     * s before fading out over 300 ms. The message area shows the tick and text 101, and
     * RefreshRunnable is posted after 4 s. The sending overlay fades out after either result.
     */
    final void onAaqSent(boolean success) {

        if (success){

            aaqDraft = "";
            View content = contentFrame.findViewById(R.id.is_aaq_text);
            if (content != null) {
                ((EditText)content).setText("");
            }

            View submittedIndicator = findViewById(R.id.qq_submitted_message);
            submittedIndicator.setVisibility(View.VISIBLE);

            submittedIndicator
                    .animate()
                    .alpha(0f)
                    .setStartDelay(3000)
                    .setDuration(300)
                    .withEndAction(new HideViewRunnable(this, submittedIndicator))
                    .start();

            // If the AaQ message views are not in the frame, these lookups return null and the
            // resulting exception falls through to a toast with the same text.
            try {
                ((TextView)contentFrame.findViewById(R.id.is_aaq_msg_text)).setText(AppConfig.getInstance(this).getText(101));
                ((ImageView)contentFrame.findViewById(R.id.is_aaq_msg_image)).setImageResource(R.drawable.tick);
                Handler handler = new Handler();
                handler.postDelayed(new RefreshRunnable(this), 4000);
            } catch (Exception e) {
                Toast toast = Toast.makeText(this, AppConfig.getInstance(this).getText(101), Toast.LENGTH_LONG);
                toast.show();
            }
        } else {
            Toast toast = Toast.makeText(this, AppConfig.getInstance(this).getText(Logger.AAQ_SEND_FAILED_TEXT), Toast.LENGTH_LONG);
            toast.show();
        }

        View ep = contentFrame.findViewById(R.id.is_aaq_sending);
        if (ep != null) {
            ep.setClickable(false);
            ep.animate().setStartDelay(300).alpha(0f).start();
        }
    }

    // Restores the default AaQ message while the AaQ tab is showing
    final void resetAaqMessage() {
        if (currentTab != 0) {
            return;
        }
        // Any exception from missing message views is ignored here.
        try {
            ((TextView)contentFrame.findViewById(R.id.is_aaq_msg_text)).setText(AppConfig.getInstance(this).getText(100));
            ((ImageView)contentFrame.findViewById(R.id.is_aaq_msg_image)).setImageResource(R.drawable.icon_is_aaq);
        } catch (Exception e) {
        }
    }

    /**
     * Works like sendAaq, but posts to the discussion (isComment true) and never anonymously.
     */
    final void sendDiscussion(View v) {
        try
        {
            hideKeyboard();

            EditText edit = (EditText)contentFrame.findViewById(R.id.is_disc_text);
            final String message = edit.getText().toString();

            if (TextUtils.isEmpty(message)){
                // Edittext is empty
                return;
            }

            View ep = findViewById(R.id.is_disc_sending);
            ep.setClickable(true);
            ep.setAlpha(1f);
            ep.setBackgroundColor(AppConfig.getInstance(this).getColour(29));

            AppPrefs.circularReveal(ep, v.getLeft() + (v.getWidth() / 2), v.getTop() + (v.getHeight() / 2));

            final JSONObject json = AppConfig.createRequestJson(this);

            json.put("sessionId", sessionController.getSessionId());
            json.put("comment", message);
            json.put("isComment", true);
            json.put("isAnonymous", false);

            new SendDiscussionCallback(this, u0.ApiConstants.getAddCommentUrl()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
        } catch(Exception _e) {

        }
    }

    final void onDiscussionSent(boolean success) {
        if (success){
            discussionDraft = "";
            View content = contentFrame.findViewById(R.id.is_disc_text);
            if (content != null) {
                ((EditText)content).setText("");
            }

            // On success the new comment is not added locally; a controller refresh is requested
            // instead.
            sessionController.refresh();

        } else {
            Toast toast = Toast.makeText(this, AppConfig.getInstance(this).getText(Logger.DISCUSSION_SEND_FAILED_TEXT), Toast.LENGTH_LONG);
            toast.show();
        }

        View ep = contentFrame.findViewById(R.id.is_disc_sending);
        if (ep != null) {
            ep.setClickable(false);
            ep.animate().setStartDelay(300).alpha(0f).start();
        }
    }

    protected void hideKeyboard()
    {
        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the frame's window token, so it hides the keyboard for any field in this window.
        inputManager.hideSoftInputFromWindow(contentFrame.getWindowToken(), 0);
    }

    /**
     * Returns false for null or views that are not shown. Otherwise it checks whether the view's
     * on-screen rectangle overlaps the screen size reported by AppPrefs, and intersect also clips
     * actualPosition in place.
     */
    public boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        final Rect actualPosition = new Rect();
        view.getGlobalVisibleRect(actualPosition);
        int[] dims = AppPrefs.getScreenSize(this);
        final Rect screen = new Rect(0, 0, dims[0], dims[1]);
        return actualPosition.intersect(screen);
    }

    @Override
    public void onStateChanged(c1.SessionState sessionState) {
        // Any exception thrown during an update is caught and ignored, so a failed update leaves
        // the cached fields unchanged.
        try {
            applyStateSimple(sessionState);

            switch (currentTab) {
                case 0: {
                    applyAaqState(sessionState);
                }
                break;
                case 1: {
                    applyDiscussionState(sessionState);
                }
                break;
                case 2: {
                    applyVoteState(sessionState);
                }
                break;
            }

            // An update with no comment items leaves pageItems untouched.
            if (sessionState.commentItems.size() > 0){
                syncComments(sessionState);
            }

            // These are written after the apply calls but before the starting tab opens, so
            // showAaqTab and showDiscussionTab see the new open flags on the first update.
            aaqOpen = sessionState.aaqOpen;
            discussionOpen = sessionState.discussionOpen;
            sessionEnded = sessionState.ended;
            currentStatus = sessionState.getStatus();

            if (firstLoad) {
                firstLoad = false;

                // The initial indicator width matches the AaQ holder, which is still 0 if the tabs
                // have not been laid out.
                ViewGroup.LayoutParams params = pageIndicator.getLayoutParams();
                params.width = aaqButtonHolder.getWidth();
                pageIndicator.setLayoutParams(params);

                if (startingTab == 0) {
                    onClick(aaqButtonHolder);
                } else if (startingTab == 1) {
                    onClick(discussionButtonHolder);
                } else {
                    // In side-by-side mode the vote holder may be GONE, so the first visible tab
                    // is chosen instead of voting.
                    if (sideBySide == false) {
                        onClick(voteButtonHolder);
                    } else {
                        selectFirstVisibleTab();
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
