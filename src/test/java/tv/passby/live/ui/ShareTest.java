/*
 * Drives the app's share flows under Robolectric and checks each target by what it leaves behind.
 * WeChat and Moments leave started activities, Weibo, QQ and Qzone leave log lines under the
 * WeiboShareSDK and Tencent tags, and some leave toasts. The profile test taps every button of one
 * sheet in turn, so the log counts it waits for keep growing as it goes. liveOf and shareFrom give
 * the live and replay tests one route: the home API's live list, then LiveNavigator, then a Qzone
 * share. The page test calls the web page's JS bridge directly with share type codes.
 */
package tv.passby.live.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import tv.passby.live.AppContext;
import tv.passby.live.AppTestBase;
import tv.passby.live.R;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.ListResult;
import tv.passby.live.ui.activities.LiveActivity;
import tv.passby.live.ui.activities.MainActivity;
import tv.passby.live.ui.activities.PlayerActivity;
import tv.passby.live.ui.activities.WebPageActivity;
import tv.passby.live.wxapi.WXEntryActivity;
import unnamed.LiveNavigator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a profile, a live, a replay or a page to WeChat, Moments, Weibo, QQ and Qzone. */
public class ShareTest extends AppTestBase {

    /**
     * ShadowLog keeps entries for the whole test, so callers compare against a running total, such
     * as 1 after Weibo and 2 after QQ plus Qzone.
     */
    static int shareLogs(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    /** The answer the WeChat stand-in sent back; the app's WXEntryActivity handles it and closes. */
    static void assertWeChatAnswered() {
        // Takes the intent off the started-activity queue rather than peeking, so the next share's
        // wait sees a fresh entry.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building the activity with the answer intent runs onCreate, which must deal with the
        // answer and call finish before returning.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        assertTrue(entry.isFinishing());
    }

    static void installWeibo() {
        // The Weibo button's outcome depends on this package being installed: a toast before, a
        // share after, as the profile test shows.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
    }

    /**
     * The user tab's menu opens the share sheet, and advance(1000) lets it settle before its state
     * is read.
     */
    @Test public void profileShareSheetSharesToEveryTarget() {
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.userTab).performClick();
        advance(100);
        shadowOf(main).clickMenuItem(R.id.actionShare);
        advance(1000);
        View sheet = main.findViewById(R.id.touch_outside);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());

        main.findViewById(R.id.shartToWx).performClick();
        // Waits by peeking, so the intent stays queued for assertWeChatAnswered to take and check.
        waitUntil("the WeChat share", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertWeChatAnswered();
        // The sheet collapses once a share is sent, and the following clicks go to its views in
        // that state.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(sheet).getState());

        main.findViewById(R.id.shartToPyq).performClick();
        waitUntil("the Moments share", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertWeChatAnswered();

        // Weibo needs its app
        main.findViewById(R.id.shartToWb).performClick();
        // With no Weibo package the click ends in a toast and writes no WeiboShareSDK log, which
        // keeps the count at zero for the wait below.
        assertEquals("请先安装新浪微博", ShadowToast.getTextOfLatestToast());
        installWeibo();
        main.findViewById(R.id.shartToWb).performClick();
        // Exactly one entry, because the refused click above logged nothing.
        waitUntil("the Weibo share", () -> shareLogs("WeiboShareSDK") == 1);
        assertTrue(ShadowLog.getLogsForTag("WeiboShareSDK").get(0).msg.endsWith("done"));

        main.findViewById(R.id.shartToQQ).performClick();
        main.findViewById(R.id.shartToQQKj).performClick();
        // Both clicks come before the wait, so the Tencent tag must reach two entries; the second,
        // from Qzone, carries the profile's uid.
        waitUntil("the QQ and Qzone shares", () -> shareLogs("Tencent") == 2);
        assertTrue(ShadowLog.getLogsForTag("Tencent").get(1).msg.endsWith("uid=10001 done"));
        assertEquals(main.getString(R.string.start_qq), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fetches a user's lives through the app's own HomeApi with the arguments shown; the
     * AtomicReference carries the result out of the subscribe callback to the polling wait.
     */
    static LiveInfo liveOf(String uid, String liveId) {
        AtomicReference<ListResult<LiveInfo>> r = new AtomicReference<>();
        AppContext.getInstance().getAppComponent().getHomeApi().getCountryOrUserLives(false, uid, "0").subscribe(r::set);
        waitUntil("the lives of " + uid, () -> r.get() != null);
        // A matching live id returns at once; a list without it fails the test with an
        // AssertionError naming the id.
        for (LiveInfo l : r.get().list) if (l.getLive_id().equals(liveId)) return l;
        throw new AssertionError("no live " + liveId);
    }

    /** Opens a live or replay as the app does, taps its share button, shares to Qzone; returns what was shared. */
    static String shareFrom(Class<? extends Activity> screen, LiveInfo info) {
        // A bare Activity is only the context LiveNavigator starts from; its next started intent
        // is replayed into the requested screen, so that screen gets the extras the app would give
        // it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.openLive(from, info, false);
        Activity a = Robolectric.buildActivity(screen, nextStarted(from)).setup().get();
        // the replay's sheet is made only once its info is loaded
        waitUntil("the share button and its sheet", () -> a.findViewById(R.id.shareBtn) != null && a.findViewById(R.id.shareBtn).isShown()
                && a.findViewById(R.id.shartToQQKj) != null);
        // The button must be shown and the Qzone view must exist before tapping; advance(1000)
        // then lets the sheet open before the Qzone tap.
        a.findViewById(R.id.shareBtn).performClick();
        advance(1000);
        a.findViewById(R.id.shartToQQKj).performClick();
        // The wait expects exactly one Tencent entry, so this share must be the first Tencent log
        // in the test.
        waitUntil("the Qzone share", () -> shareLogs("Tencent") == 1);
        return ShadowLog.getLogsForTag("Tencent").get(0).msg;
    }

    /**
     * Live 50001 of uid 10001: the shared text ends with both, as uid=10001&id=50001.
     */
    @Test public void liveIsShared() {
        loginAs("13800000004");
        assertTrue(shareFrom(LiveActivity.class, liveOf("10001", "50001")).endsWith("uid=10001&id=50001 done"));
    }

    /**
     * Same route for a replay, opened in PlayerActivity; liveOf must find 50006 in uid 10003's
     * list.
     */
    @Test public void replayIsShared() {
        loginAs("13800000004");
        assertTrue(shareFrom(PlayerActivity.class, liveOf("10003", "50006")).endsWith("uid=10003&id=50006 done"));
    }

    @Test public void pageSharesEachTypeItAsksFor() {
        loginAs("13800000001");
        installWeibo();
        // The page URL comes from the test server, while the bridge is taken from the WebView's
        // registered interface rather than from the loaded page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class).putExtra("url", server.getBaseUrl() + "news/1.html");
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        WebPageActivity.JsBridge js = WebPageTest.bridge(page);

        // The last argument picks the target: 0 and 1 each end in a WeChat answer, 2 in one Weibo
        // log entry, and 3 and 4 in two Tencent entries.
        js.goToShare("i.png", "http://127.0.0.1/share/1", "Come and see", "Trip", "0");
        advance(10);
        assertEquals(page.getString(R.string.start_wx), ShadowToast.getTextOfLatestToast());
        // Peeking leaves the intent queued for assertWeChatAnswered; its _wxapi_resp extra must be
        // a SendMessageToWX.Resp.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(SendMessageToWX.Resp.class, answer.getSerializableExtra("_wxapi_resp").getClass());
        assertWeChatAnswered();
        js.goToShare("i.png", "http://127.0.0.1/share/1", "Come and see", "Trip", "1");
        advance(10);
        assertWeChatAnswered();
        js.goToShare("i.png", "http://127.0.0.1/share/1", "Come and see", "Trip", "2");
        advance(10);
        // Weibo was installed at the top of the test, so type 2 shares instead of showing the
        // install toast.
        assertEquals(1, shareLogs("WeiboShareSDK"));
        js.goToShare("i.png", "http://127.0.0.1/share/1", "Come and see", "Trip", "3");
        js.goToShare("i.png", "http://127.0.0.1/share/1", "Come and see", "Trip", "4");
        advance(10);
        assertEquals(2, shareLogs("Tencent"));
        // The Qzone entry is exactly the title argument and the link URL; the image name and the
        // summary text are not in it.
        assertEquals("share Trip http://127.0.0.1/share/1 done", ShadowLog.getLogsForTag("Tencent").get(1).msg);

        // an unknown type does nothing; -1 opens the share sheet
        ShadowToast.reset();
        // Resetting the toasts first lets null mean that type 7 raised no toast.
        js.goToShare("i.png", "http://127.0.0.1/share/1", "Come and see", "Trip", "7");
        advance(10);
        assertNull(ShadowToast.getTextOfLatestToast());
        js.goToShare("i.png", "http://127.0.0.1/share/1", "Come and see", "Trip", "-1");
        advance(1000);
        // Type -1 expands the same bottom sheet the menu opens.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(page.findViewById(R.id.touch_outside)).getState());
        // back closes the sheet first, not the page
        page.onBackPressed();
        assertFalse(page.isFinishing());
    }
}
