/*
 * Tests InteractiveSessionActivity's vote, question and discussion tabs, plus the standalone page
 * that lists sessions, against the sample project installed before each test. Tests open the
 * activity for a module id and wait for a tab's view in interactive_session_main. They read it
 * back through texts, findText and questions. Some tests call onStateChanged, onVoteResult,
 * toggleVote and sortAndShow directly with hand-built PageItem entries. The aaqSortOrder
 * preference and the device ANDROID_ID are set before start wherever a result depends on them.
 */
package au.com.welvavan.evie.SharedUI.InteractiveSessions;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import au.com.welvavan.Ridge.R;
import c1.SessionState;
import c1.VoteResult;
import items.PageItem;
import u0.ApiConstants;
import util.AppConfig;
import util.AppPrefs;
import util.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.installSample;
import static testsupport.TestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class InteractiveSessionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        installSample(context);
    }

    private InteractiveSessionActivity start(Intent intent) {
        return Robolectric.buildActivity(InteractiveSessionActivity.class, intent).setup().get();
    }

    private static View content(InteractiveSessionActivity a) {
        FrameLayout frame = a.findViewById(R.id.interactive_session_main);
        // Null until a tab has put its view into the frame, so waits on content can begin before
        // the first state arrives.
        return frame.getChildCount() == 0 ? null : frame.getChildAt(0);
    }

    /** Every text shown under the view, in order. */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        // Recurses only into ViewGroups; a Button, being a TextView, is collected and not searched
        // any deeper.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private static List<String> questions(InteractiveSessionActivity a) {
        List<String> out = new ArrayList<>();
        // Empty while questionsLayout has not been built; each row's text is read through its
        // question view id.
        for (int i = 0; a.questionsLayout != null && i < a.questionsLayout.getChildCount(); i++) {
            out.add(((TextView) a.questionsLayout.getChildAt(i).findViewById(R.id.aaq_list_item_question)).getText().toString());
        }
        return out;
    }

    private static void post(InteractiveSessionActivity a, int text, int send, String message) {
        ((EditText) a.findViewById(text)).setText(message);
        a.findViewById(send).performClick();
    }

    @Test
    public void questionsDiscussionAndVote() throws Exception {
        // Order 2 sorts by votes, most first (see sortOrders), which lets the upvote below move a
        // question up.
        AppPrefs.putInt(context, "aaqSortOrder", 2);
        InteractiveSessionActivity a = start(new Intent(context, InteractiveSessionActivity.class).putExtra("moduleId", 5));

        // The vote tab comes first: choosing an option shows the results.
        waitFor(() -> content(a) instanceof p1.VoteView);
        // Choosing an option replaces the options with the results, and Keynote (1) shows the
        // single vote just cast.
        findText(content(a), "Keynote").performClick();
        waitFor(() -> content(a) instanceof p1.VoteResultsView);
        assertTrue(texts(content(a), new ArrayList<>()).contains("Keynote (1)"));

        // Questions: newest first among equal votes; an upvote moves a question up.
        a.findViewById(R.id.aaq_button_holder).performClick();
        post(a, R.id.is_aaq_text, R.id.is_aaq_send, "First?");
        waitFor(() -> questions(a).contains("First?"));
        post(a, R.id.is_aaq_text, R.id.is_aaq_send, "Second?");
        waitFor(() -> questions(a).size() == 2 && questions(a).get(0).equals("Second?"));
        // Clicking the lower row, First?, upvotes it: with 1 vote it moves above Second? at once,
        // while its vote is still pending.
        a.questionsLayout.getChildAt(1).performClick();
        assertEquals(List.of("First?", "Second?"), questions(a));
        PageItem first = a.pageItems.get(0);
        // Once the pending flag clears, the vote stays counted and marked as this device's own.
        waitFor(() -> !first.isPending());
        assertEquals(1, first.getVoteCount());
        assertTrue(first.isVoted());

        // Discussion: a posted comment shows in the list.
        a.findViewById(R.id.discussion_button_holder).performClick();
        post(a, R.id.is_disc_text, R.id.is_disc_send, "Great talk");
        ListView list = a.findViewById(R.id.is_disc_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(((c1.CommentItem) list.getAdapter().getItem(0)).text.equals("Great talk"));
    }

    @Test
    public void atPhoneSizeTheSectionShowsAndResultBarsFit() throws Exception {
        // Another device than questionsDiscussionAndVote's, so that it still finds the vote unanswered.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "phone");
        InteractiveSessionActivity a = start(new Intent(context, InteractiveSessionActivity.class).putExtra("moduleId", 5));
        waitFor(() -> content(a) instanceof p1.VoteView);
        findText(content(a), "Workshops").performClick();
        waitFor(() -> content(a) instanceof p1.VoteResultsView);
        View window = a.getWindow().getDecorView();
        // Lays the window out at a known 1080 by 1920, so the positions and sizes read below are
        // defined.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        int[] name = new int[2];
        a.findViewById(R.id.page_name).getLocationInWindow(name);
        // The page name must start below the action bar, not underneath it.
        assertTrue(name[1] >= a.getActionBar().getHeight());
        assertTrue(a.findViewById(R.id.interactive_session_main).getHeight() > 0);
        assertTrue(a.findViewById(R.id.page_indicator).getWidth() > 0); // the first state came before the first layout
        // Each bar spans the width inside the results' padding, neither past it nor short of it.
        ViewGroup results = (ViewGroup) content(a);
        for (int i = 0; i < results.getChildCount(); i++) {
            // Each ResultBar's right edge must equal the results' width minus the right padding;
            // for example, 1080 wide with 32 padding gives a right edge of 1048.
            if (results.getChildAt(i) instanceof ResultBar) assertEquals(results.getWidth() - results.getPaddingRight(), results.getChildAt(i).getRight());
        }
    }

    @Test
    public void standalonePageOpensASession() {
        InteractiveSessionStandaloneActivity a = Robolectric.buildActivity(InteractiveSessionStandaloneActivity.class).setup().get();
        View page = a.findViewById(android.R.id.content);
        // The page shows only the two session titles, in order.
        assertEquals(List.of("Keynote questions", "Panel: the future of events"), texts(page, new ArrayList<>()));
        findText(page, "Panel: the future of events").performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(InteractiveSessionActivity.class.getName(), started.getComponent().getClassName());
        // Clicking the second title starts the session activity for module 6.
        assertEquals(6, started.getIntExtra("moduleId", 0));
    }

    private static View findText(View view, String text) {
        // Needs an exact full-text match; it returns the first match in depth-first order, or null
        // when there is none.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Module 6 on its question tab: open questions, a closed discussion, no vote. */
    private InteractiveSessionActivity questionTab() throws Exception {
        // startingPage 0 opens the question tab; a non-null messageLayout shows that the tab has
        // been built.
        InteractiveSessionActivity a = start(new Intent(context, InteractiveSessionActivity.class).putExtra("moduleId", 6).putExtra("startingPage", 0));
        waitFor(() -> a.messageLayout != null);
        return a;
    }

    private static PageItem item(String id, int votes, boolean voted, boolean pending) {
        PageItem item = new PageItem();
        item.setId(id);
        item.setVoteCount(votes);
        item.setVoted(voted);
        item.setPending(pending);
        return item;
    }

    @Test
    public void failedOrErroredVotesAreUndoneAndPendingVotesIgnored() throws Exception {
        InteractiveSessionActivity a = questionTab();
        PageItem item = item("x", 5, true, true);
        a.pageItems.add(item);
        // FAILED undoes the upvote: 5 and voted becomes 4 and not voted, with pending cleared.
        a.onVoteResult(VoteResult.FAILED, "x");
        assertEquals(4, item.getVoteCount());
        assertTrue(!item.isVoted() && !item.isPending());
        item.setPending(true);
        // ERROR on the now unvoted, pending item restores the vote: 4 becomes 5 and voted, and a
        // toast says it was not counted.
        a.onVoteResult(VoteResult.ERROR, "x");
        assertEquals(5, item.getVoteCount());
        assertTrue(item.isVoted() && !item.isPending());
        assertEquals("Your vote could not be counted", ShadowToast.getTextOfLatestToast());
        // SUCCESS leaves the count at 5 as it stands.
        a.onVoteResult(VoteResult.SUCCESS, "x");
        assertEquals(5, item.getVoteCount());

        // A tap while a vote is on its way changes nothing; otherwise it flips the vote at once.
        item.setPending(true);
        a.toggleVote("x");
        assertEquals(5, item.getVoteCount());
        item.setPending(false);
        // Not pending, so the tap flips the vote at once: voted 5 becomes unvoted 4, pending until
        // a result arrives.
        a.toggleVote("x");
        assertEquals(4, item.getVoteCount());
        assertTrue(!item.isVoted() && item.isPending());
    }

    @Test
    public void sortOrders() throws Exception {
        InteractiveSessionActivity a = questionTab();
        a.pageItems.add(item("000001", 2, false, false));
        a.pageItems.add(item("000002", 0, false, false));
        a.pageItems.add(item("000003", 1, false, false));
        // The ids end in 1, 2 and 3, with 2, 0 and 1 votes. Order 0 lists newest id first (321)
        // and order 1 oldest first (123). Order 2 puts most votes first (132) and order 3 fewest
        // first (231).
        String[] expected = {"321", "123", "132", "231"};
        for (int order = 0; order < 4; order++) {
            AppPrefs.putInt(context, "aaqSortOrder", order);
            a.sortAndShow(false);
            StringBuilder ids = new StringBuilder();
            // Keeps only the last character of each id, so each expected string reads one digit
            // per item.
            for (PageItem item : a.pageItems) ids.append(item.getId().charAt(5));
            assertEquals("order " + order, expected[order], ids.toString());
        }
    }

    @Test
    public void tabsFollowTheSessionState() throws Exception {
        InteractiveSessionActivity a = questionTab();
        // Alpha 1 marks an open tab and 0.3 a closed one; module 6 starts with only questions
        // open.
        assertEquals(1f, a.findViewById(R.id.aaq_button_holder).getAlpha(), 0f);
        assertEquals(0.3f, a.findViewById(R.id.discussion_button_holder).getAlpha(), 0f);
        assertEquals(0.3f, a.findViewById(R.id.vote_button_holder).getAlpha(), 0f);
        a.findViewById(R.id.discussion_button_holder).performClick();
        // Closed tabs still switch on click and show their closed or empty message.
        assertTrue(texts(content(a), new ArrayList<>()).contains("The discussion is closed"));
        a.findViewById(R.id.vote_button_holder).performClick();
        assertTrue(texts(content(a), new ArrayList<>()).contains("No vote yet"));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.discussion_badge).getVisibility());

        // The discussion opens while the vote tab is shown: its tab lights up with a badge.
        a.onStateChanged(new SessionState(new JSONObject("{\"aaqOpen\": true, \"discussionOpen\": true}")));
        // The questions were already open before this update, so only the discussion tab gets a
        // badge.
        assertEquals(1f, a.findViewById(R.id.discussion_button_holder).getAlpha(), 0f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.discussion_badge).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.aaq_badge).getVisibility());
    }

    @Test
    public void stateUpdatesApplyWhileTheQuestionTabWasNeverShown() throws Exception {
        InteractiveSessionActivity a = start(new Intent(context, InteractiveSessionActivity.class).putExtra("moduleId", 5));
        waitFor(() -> content(a) != null); // the vote tab shows the first state
        // The question is in pageItems before the updates arrive, and both updates list it under
        // the same id, q1.
        a.pageItems.add(item("q1", 0, false, false));
        // Questions close and open again while the vote tab is shown: the tab lights up with a badge.
        for (boolean open : new boolean[] {false, true}) {
            a.onStateChanged(new SessionState(new JSONObject().put("aaqOpen", open)
                    .put("questions", new JSONArray().put(new JSONObject().put("id", "q1")))));
        }
        // Although the question tab was never shown, the reopening still lights its tab and shows
        // its badge.
        assertEquals(1f, a.findViewById(R.id.aaq_button_holder).getAlpha(), 0f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.aaq_badge).getVisibility());
    }

    @Test
    public void aDiscussionCommentThatFailsToSendSaysSo() throws Exception {
        InteractiveSessionActivity a = start(new Intent(context, InteractiveSessionActivity.class).putExtra("moduleId", 5));
        waitFor(() -> content(a) != null);
        a.findViewById(R.id.discussion_button_holder).performClick();
        // The server has no such address: the comment fails to send.
        String base = ApiConstants.url("");
        ApiConstants.setBaseUrl(base + "gone/");
        try {
            post(a, R.id.is_disc_text, R.id.is_disc_send, "Lost");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The expected text is the configured DISCUSSION_SEND_FAILED_TEXT, not a fixed string.
            assertEquals(AppConfig.getInstance(a).getText(Logger.DISCUSSION_SEND_FAILED_TEXT), ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the base set through the static setter, so later tests in the same run use
            // the real address.
            ApiConstants.setBaseUrl(base);
        }
    }
}
