/*
 * Drives the home screen under Robolectric against the test server from AppTestBase, checking tab
 * contents, the screens each tap opens, search, the message badge, the update check, the go-live
 * gate and account changes made on the server. Each test logs in through openMain, which stores
 * the activity in main; home, page and the tab taps all read that field. The view helpers match
 * exact visible text, click the nearest clickable ancestor, then advance the looper so queued work
 * runs before anything is asserted. Tests that need timers call useTestClock first and move time
 * with tick, and the After hook undoes the scheduler hook.
 */
package tv.passby.live.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import tv.passby.live.AppContext;
import tv.passby.live.AppTestBase;
import tv.passby.live.R;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.ui.activities.*;
import tv.passby.live.ui.fragments.GlobalFragment;
import tv.passby.live.ui.fragments.HotFragment;
import tv.passby.live.ui.fragments.MainFragment;
import tv.passby.live.ui.fragments.UserFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, its tabs and lists, and what it does on start and on server commands. */
public class MainScreenTest extends AppTestBase {
    /**
     * Phone numbers passed to loginAs. Several tests depend on per-account state the server holds
     * for them, such as Dave not being verified as a host and Alice and Carol having an unfinished
     * live.
     */
    static final String ALICE = "13800000001", BOB = "13800000002", CAROL = "13800000003", DAVE = "13800000004", EVE = "13800000005";
    /**
     * Shared by useTestClock, tick and the polling lambda in anUnfinishedLiveIsResumedOrClosed. It
     * only moves when the test advances it, so timers that would otherwise fire after seconds stay
     * pending until then.
     */
    final TestScheduler clock = new TestScheduler();
    /**
     * Set by openMain. A second openMain in the same test replaces it, so home, page and the tab
     * taps then act on the newest screen.
     */
    MainActivity main;

    /** Timers on RxJava's computation scheduler (the 5 s update check, the 30 s refresh) run on a test clock. */
    void useTestClock() { RxJavaHooks.setOnComputationScheduler(s -> clock); }

    /**
     * Without this reset the computation-scheduler hook would carry the frozen TestScheduler into
     * later tests, and their timers would never fire.
     */
    @After public void resetClock() { RxJavaHooks.reset(); }

    /** Logs in, opens the home screen and waits for the hot lives (the default tab). */
    MainActivity openMain(String phone) {
        loginAs(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hot tab is shown first, so this title appearing means its first load has finished
        // and tests may look up HotFragment directly.
        waitUntil("the hot lives", () -> find(main.getWindow().getDecorView(), "东京街头夜景") != null);
        return main;
    }

    /**
     * Moves the test clock and then runs 10 ms of main-looper work, so results that the fired
     * timers post back to the UI are handled. Has no effect on timers unless useTestClock ran
     * first.
     */
    void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        advance(10);
    }

    /**
     * Depth-first search that returns the first shown TextView whose whole text equals the
     * argument, or null. Views that are not shown are skipped, so a title on a hidden tab does not
     * match. A partial match, such as only part of a title, also returns null.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        // Children are searched in index order and the first non-null result wins, so when the
        // same text appears twice the earlier subtree is used.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Clicks the shown text's nearest clickable view (a list item, a tab). */
    static void click(View root, String text) {
        // After the assert, the parent walk stops at the first ancestor that has a click listener,
        // such as a list item row or a tab. The walk expects such an ancestor to exist.
        View view = find(root, text);
        assertNotNull("shows " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Lets the looper run what the click posted, such as starting a screen or changing a
        // fragment, before the caller asserts.
        advance(10);
    }

    static void tap(View view) {
        view.performClick();
        advance(10);
    }

    static View screen(android.app.Activity activity) { return activity.getWindow().getDecorView(); }

    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    /**
     * String.valueOf on the list gives one bracketed, comma-separated string, so contains checks
     * find a phrase inside any line of the dialog.
     */
    static String dialogText() { return String.valueOf(visibleTexts(dialog().getWindow().getDecorView())); }

    /**
     * Consumes the next started intent and strips everything up to the last dot from its class
     * name: "x.ui.activities.LoginActivity" becomes "LoginActivity". Returns null when nothing was
     * started, which the go-live test uses to assert that no screen opened.
     */
    static String started(android.app.Activity activity) {
        Intent next = nextStarted(activity);
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /**
     * Returns null when main's fragment manager holds no MainFragment. page depends on a non-null
     * result.
     */
    MainFragment home() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return (MainFragment) f;
        return null;
    }

    /**
     * Tab pages live in the home fragment's child fragment manager, not the activity's, so they
     * are looked up there by type.
     */
    Fragment page(Class<?> type) {
        for (Fragment f : home().getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    @Test public void hotTabListsLivesInTwoColumnsUnderABannerAndOpensThem() {
        openMain(DAVE);
        RecyclerView list = page(HotFragment.class).getView().findViewById(R.id.recyclerView);
        // The hot list lays its items out as a grid with two spans.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The banner is the adapter's header view, not a list item.
        assertTrue("banner header", ((unnamed.LiveListAdapter) list.getAdapter()).hasHeaderView());
        assertNotNull(find(list, "摄影入门课"));

        click(list, "东京街头夜景");
        Intent live = nextStarted(main);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // getSerializableExtra("data") carries the whole LiveInfo, so the live id is read from it.
        assertEquals("50001", ((LiveInfo) live.getSerializableExtra("data")).getLive_id());
        // The default of true makes the assert fail if the extra is missing, not only if it is
        // true.
        assertFalse(live.getBooleanExtra("is_host", true));
        // The banner's first child is treated as the container of its pages. Its first page is
        // tapped, and that opens the live by host uid, not by a LiveInfo.
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) list.findViewById(R.id.convenientBanner)).getChildAt(0);
        tap(bannerPages.getChildAt(0));
        Intent byUid = nextStarted(main);
        assertEquals(LiveActivity.class.getName(), byUid.getComponent().getClassName());
        // Any of three uids is accepted because the test does not pin which banner entry comes
        // first.
        assertTrue(byUid.getStringExtra("live_uid").matches("1000[123]"));

        // the host's avatar opens the profile card, and the card the host's lives and countries
        View item = find(list, "东京街头夜景");
        while (item.getId() != R.id.itemView) item = (View) item.getParent();
        // The avatar is found inside the row of the tapped item, which the loop above reached by
        // climbing to the itemView id.
        tap(item.findViewById(R.id.userIconView));
        // The profile card loads after it is shown, so the test waits until the host's name is in
        // it.
        waitUntil("the profile card", () -> dialog() != null && dialog().isShowing() && dialogText().contains("Alice"));
        tap(dialog().findViewById(R.id.playbackView));
        Intent lives = nextStarted(main);
        assertEquals(LiveListActivity.class.getName(), lives.getComponent().getClassName());
        // mData carries the host uid whose lives the list screen shows.
        assertEquals("10001", lives.getStringExtra("mData"));
        LiveListActivity userLives = Robolectric.buildActivity(LiveListActivity.class, lives).setup().get();
        waitUntil("Alice's lives and replays", () -> find(screen(userLives), "东京街头夜景") != null);
        tap(dialog().findViewById(R.id.liveCountriesView));
        Intent countries = nextStarted(main);
        assertEquals(LiveCountriesActivity.class.getName(), countries.getComponent().getClassName());
        LiveCountriesActivity shown = Robolectric.buildActivity(LiveCountriesActivity.class, countries).setup().get();
        // Checked right after setup without waiting, so the country names must already be shown
        // when the screen opens.
        assertTrue(visibleTexts(screen(shown)).contains("日本"));
    }

    @Test public void globalTabListsCountriesAndHotLivesAndACountryOpensItsLives() {
        openMain(DAVE);
        // Taps the tab label; click climbs to the tab's clickable view.
        click(screen(main), "全球");
        View global = page(GlobalFragment.class).getView();
        waitUntil("the countries", () -> find(global, "法国") != null);
        click(global, "东京街头夜景");
        assertEquals("a hot live", LiveActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(global, "法国");
        Intent next = nextStarted(main);
        assertEquals(LiveListActivity.class.getName(), next.getComponent().getClassName());
        // The default of false makes a missing extra fail the assert.
        assertTrue(next.getBooleanExtra("is_of_country", false));
        LiveListActivity france = Robolectric.buildActivity(LiveListActivity.class, next).setup().get();
        waitUntil("the lives in France", () -> find(screen(france), "摄影入门课") != null);
        // The country list must hold only that country's lives, so a live from the hot list that
        // is not in France must be absent.
        assertNull(find(screen(france), "东京街头夜景"));
    }

    @Test public void knowledgeTabListsCoursesAndACourseReplayOpensThePlayer() {
        openMain(DAVE);
        click(screen(main), "知识");
        // A contains match is used because the author's name appears inside a longer line of the
        // course item.
        waitUntil("the courses", () -> visibleTexts(screen(main)).stream().anyMatch(t -> t.contains("Carol")));
        click(screen(main), "旧金山一日游");
        Intent replay = nextStarted(main);
        assertEquals(PlayerActivity.class.getName(), replay.getComponent().getClassName());
        // A course replay opens PlayerActivity with a LiveInfo that is marked as a replay, not
        // LiveActivity.
        assertTrue(((LiveInfo) replay.getSerializableExtra("live_info")).is_replay());
    }

    @Test public void mainAndUserTabs() {
        openMain(DAVE);
        tap(main.findViewById(R.id.userTab));
        Fragment me = null;
        // UserFragment sits in the activity's own fragment manager, beside MainFragment rather
        // than inside it. The loop keeps the last match.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof UserFragment) me = f;
        assertTrue(me.isVisible());
        tap(main.findViewById(R.id.mainTab));
        assertFalse(me.isVisible());
        // Switching back hides the user tab and shows the home fragment again with its hot page.
        assertTrue(page(HotFragment.class).isVisible());
    }

    @Test public void searchFindsUsersByName() {
        openMain(DAVE);
        ViewGroup toolbar = home().getView().findViewById(R.id.toolbar);
        // Clicks every ImageButton among the toolbar's direct children, then expects the next
        // started screen to be search.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        Intent next = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        EditText input = search.findViewById(R.id.searchInputView);
        input.setText("Bob");
        // Stands in for pressing the keyboard's search key, which is what triggers the query.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("Bob found", () -> find(screen(search), "Bob") != null);
        input.setText("Nobody");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no matches shows the empty view, not an empty list.
        waitUntil("nothing found", () -> search.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching with an empty query closes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test public void systemMessagesAndTheNewMessageBadge() {
        // The message is queued before the home screen opens, so it is already unread when the
        // start-up check runs.
        server.addSysMsg("欢迎新用户");
        openMain(DAVE);
        MenuItem item = ((Toolbar) home().getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.actionMessage);
        // The badge state is read from the resource the menu icon was created from:
        // public_button_message_new means unread messages.
        waitUntil("the badge", () -> shadowOf(item.getIcon()).getCreatedFromResId() == R.mipmap.public_button_message_new);
        // Selecting the item resets the icon at once, before the message screen has loaded
        // anything.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        assertEquals(R.mipmap.public_button_message, shadowOf(item.getIcon()).getCreatedFromResId());
        Intent next = nextStarted(main);
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
        waitUntil("the messages", () -> find(screen(messages), "欢迎新用户") != null);
    }

    @Test public void updateCheckAfterStartOpensTheUpdateDialogForANewerVersion() {
        useTestClock();
        openMain(DAVE);
        // Set after openMain but before the 5 s timer fires, so the start-up check sees version 2.
        server.setLatestVersion(2, false);
        tick(5);
        UpdateDialogActivity update = Robolectric.buildActivity(UpdateDialogActivity.class, updateOffered()).setup().get();
        assertEquals("V2.0", ((TextView) update.findViewById(R.id.versionNameView)).getText().toString());
        // For an optional update the cancel button stays visible.
        assertEquals(View.VISIBLE, update.findViewById(R.id.cancleView).getVisibility());

        server.setLatestVersion(3, true);
        // A second MainActivity runs its own start-up check against version 3, which is marked as
        // forced.
        Robolectric.buildActivity(MainActivity.class).setup();
        tick(5);
        update = Robolectric.buildActivity(UpdateDialogActivity.class, updateOffered()).setup().get();
        assertEquals("a forced update cannot be put off", View.GONE, update.findViewById(R.id.cancleView).getVisibility());
    }

    /**
     * The update check runs in the background, so this polls for the started screen and then
     * consumes its intent.
     */
    Intent updateOffered() {
        waitUntil("the update screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        return nextStarted(main);
    }

    @Test public void profileRefreshOnStartSendsABlockedUserToLogin() {
        loginAs(EVE);
        // Login is blocked before MainActivity is built, so the profile refresh on start already
        // sees the block.
        server.setCanLogin("10005", false);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the login screen", () -> shadowOf(m).peekNextStartedActivity() != null);
        assertEquals("LoginActivity", started(m));
        // The refresh copies the server's flag into the current user before sending them to login.
        assertFalse(AppContext.getInstance().getCurrentUser().isCan_login());
        // Restores the server flag so later logins as this account are not blocked.
        server.setCanLogin("10005", true);
    }

    @Test public void goLiveGate() {
        openMain(DAVE);
        tap(main.findViewById(R.id.liveTab));
        // An account that is not verified as a host is sent to host verification instead of going
        // live.
        assertEquals("not verified", "HostAuthActivity", started(main));

        // After the server force-closes this account's live, the go-live tap shows the default
        // failure message in a dialog and starts no screen.
        server.forceCloseLive("10002");
        openMain(BOB);
        tap(main.findViewById(R.id.liveTab));
        assertTrue(dialogText().contains(main.getString(R.string.defualt_live_fail_msg)));
        assertNull(started(main));

        openMain(ALICE);
        // This account has an unfinished live, so its prompt must be dismissed before the go-live
        // tab can be tapped.
        waitUntil("the unfinished live prompt", () -> dialog() != null && dialogText().contains("尚未结束"));
        dialog().dismiss();
        tap(main.findViewById(R.id.liveTab));
        // The first go-live shows a hint. Its positive button continues to CreateLiveActivity.
        assertTrue("first-time hint", dialogText().contains("知道了"));
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("CreateLiveActivity", started(main));
        tap(main.findViewById(R.id.liveTab));
        // The hint is shown only once, so the second tap opens CreateLiveActivity directly.
        assertEquals("no hint the second time", "CreateLiveActivity", started(main));
    }

    @Test public void anUnfinishedLiveIsResumedOrClosed() {
        useTestClock();
        openMain(ALICE);
        waitUntil("the unfinished live prompt", () -> dialog() != null && dialogText().contains("尚未结束"));
        // The positive button resumes the unfinished live, and the room opens with is_host true.
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the host's live room", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent live = nextStarted(main);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBooleanExtra("is_host", false));

        openMain(CAROL);
        waitUntil("the unfinished live prompt", () -> dialog() != null && dialogText().contains("尚未结束"));
        // The negative button closes the unfinished live on the server.
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // the 30 s refresh of the hot tab shows the live is gone (ticking until the close has reached the server)
        View hot = page(HotFragment.class).getView();
        // Each poll moves the clock by 30 s, so every check can trigger one hot-tab refresh.
        // Polling continues until a refresh no longer lists the closed live.
        waitUntil("the closed live gone", () -> {
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            return find(hot, "泰语速成课") == null;
        });
        // Only the closed live disappears, while the other lives are still listed.
        assertNotNull(find(hot, "东京街头夜景"));
    }

    @Test public void adminCommandsMuteAndForceOffline() {
        openMain(DAVE);
        server.setCanTalk("10004", false);
        // The home screen picks up the server's mute without any user action, so the test waits
        // for the local user's flag to change.
        waitUntil("muted", () -> !AppContext.getInstance().getCurrentUser().isCan_talk());
        server.setCanLogin("10004", false);
        // Blocking login while the screen is open shows a forced-offline notice. Confirming it
        // clears the current user and opens login.
        waitUntil("the offline notice", () -> dialog() != null && dialogText().contains("强制下线"));
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("LoginActivity", started(main));
        assertNull(AppContext.getInstance().getCurrentUser());
        // Restores both flags on the server for later tests that use this account.
        server.setCanLogin("10004", true);
        server.setCanTalk("10004", true);
    }
}
