/*
 * Checks a live's end screen with the helpers from LiveRoomTest (open, watch, until, http, key and
 * others), and each test logs in first. In the first test, the viewer pays into live 50003 through
 * the API, watches it, and the host closes it; the test then follows the LiveEndActivity intent
 * and uses its follow, share and home buttons. In the second, the live is closed before it is
 * opened. In the third, a host starts a live whose info has no country or notices, opens it with
 * openHostLive and ends it through the exit dialog.
 */
package tv.passby.live.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

import tv.passby.live.AppContext;
import tv.passby.live.AppTestBase;
import tv.passby.live.R;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.live.LiveInfoResult;
import tv.passby.live.ui.activities.LiveActivity;
import tv.passby.live.ui.activities.LiveEndActivity;
import unnamed.LiveApi;
import unnamed.LiveNavigator;
import unnamed.SafeParamMap;

import static org.junit.Assert.*;
import static tv.passby.live.ui.LiveRoomTest.*;

/** The end of a live for its viewer (a server of its own: these tests close lives). */
public class LiveEndTest extends AppTestBase {

    @Test public void hostEndsTheLiveAndTheEndScreenShowsIt() {
        loginAs(DAVE);
        // Paying the entry directly with is_pay=1 means open finds no pay gate and can go on to
        // the player.
        http("?m=Live&a=addViewer&live_uid=10003&is_pay=1" + key(DAVE), null);
        LiveActivity live = watch(open("50003"));
        // The closeLive call is signed with the host's own key (13800000003, whose live is 50003),
        // not the viewer's.
        http("?m=Live&a=closeLive&live_uid=50003" + key("13800000003"), null);
        until("the end screen", () -> live.isFinishing());
        Intent end = started(live, LiveEndActivity.class);
        Activity screen = Robolectric.buildActivity(LiveEndActivity.class, end).setup().get();
        // The end screen shows 1 viewer.
        assertEquals("1", text(screen, R.id.viewerCountView));
        // The button reads attention once the host's info has loaded, so the click below has a
        // host to follow.
        until("the host's info", () -> text(screen, R.id.attentionView).equals(screen.getString(R.string.attention)));
        click(screen, R.id.attentionView);
        until("the follow", () -> text(screen, R.id.attentionView).equals(screen.getString(R.string.cancel_attention)));
        assertEquals("关注成功", toast());
        // The server's follow list for user 10004 now holds host 10003.
        assertTrue(http("?m=User&a=myFocus&uid=10004" + key(DAVE), null).toString().contains("\"id\":\"10003\""));
        ShadowLog.clear();
        click(screen, R.id.shartToQQ);
        // The QQ share is only visible in log lines tagged Tencent, so the test waits until they
        // name the host.
        until("the share", () -> ShadowLog.getLogsForTag("Tencent").toString().contains("Carol"));
        click(screen, R.id.returnHomeView);
        assertTrue(screen.isFinishing());
    }

    @Test public void aFinishedLiveOpensTheEndScreen() {
        loginAs(EVE);
        // The LiveInfo is taken from the list before the close, so it still describes a running
        // live when the live is opened.
        LiveInfo listed = listed("50001");
        http("?m=Live&a=closeLive&live_uid=50001" + key("13800000001"), null);
        LiveActivity live = open(listed);
        // open returns once the activity is finishing, which here is because the live has already
        // ended.
        assertTrue(live.isFinishing());
        Intent end = started(live, LiveEndActivity.class);
        Activity screen = Robolectric.buildActivity(LiveEndActivity.class, end).setup().get();
        // Waiting for cancel_attention shows that the end screen loaded the host with this user
        // already following.
        until("the host's info", () -> text(screen, R.id.attentionView).equals(screen.getString(R.string.cancel_attention)));
    }

    @Test public void hostEndsALiveWhoseInfoHasNoCountryNorNotices() {
        loginAs("13800000002");
        LiveApi api = AppContext.getInstance().getAppComponent().getLiveApi();
        AtomicReference<LiveInfoResult> created = new AtomicReference<>();
        // Creates the live straight through LiveApi, with only a title, without going through the
        // host screens.
        api.startLive(new SafeParamMap().putIfValid("title", "no country")).subscribe(created::set);
        until("the live", () -> created.get() != null);
        LiveInfo info = created.get().liveInfo;
        // Clearing the country and the system notices makes the live screen start with both of
        // them null.
        info.setCountry(null);
        info.setSystemMsgs(null);
        AtomicReference<Object> joined = new AtomicReference<>();
        // The host joins the chat room through the API before the screen opens.
        api.joinChatRoom(info.getRoom_id()).subscribe(joined::set);
        until("the room", () -> joined.get() != null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.openHostLive(home, info);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, nextStarted(home)).setup().get();
        // A message from hx10004 has to show on the host's screen first, so the end runs while the
        // chat is live.
        say("hx10004", info.getRoom_id(), 0, "hello host", null);
        until("the message", () -> shows(live, "U10004:hello host"));
        live.exit();
        // exit asks for confirmation, and the positive button gives it.
        press(dialog(), Dialog.BUTTON_POSITIVE);
        until("the end screen", () -> live.isFinishing());
        assertNotNull(started(live, LiveEndActivity.class));
    }
}
