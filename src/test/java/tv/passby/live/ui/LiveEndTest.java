package tv.passby.live.ui;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import tv.passby.live.AppTestBase;
import tv.passby.live.R;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.ui.activities.LiveActivity;
import tv.passby.live.ui.activities.LiveEndActivity;

import static org.junit.Assert.*;
import static tv.passby.live.ui.LiveRoomTest.*;

/** The end of a live for its viewer (a server of its own: these tests close lives). */
public class LiveEndTest extends AppTestBase {

    @Test public void hostEndsTheLiveAndTheEndScreenShowsIt() {
        loginAs(DAVE);
        http("?m=Live&a=addViewer&live_uid=10003&is_pay=1" + key(DAVE), null);
        LiveActivity live = watch(open("50003"));
        http("?m=Live&a=closeLive&live_uid=50003" + key("13800000003"), null);
        until("the end screen", () -> live.isFinishing());
        Intent end = started(live, LiveEndActivity.class);
        Activity screen = Robolectric.buildActivity(LiveEndActivity.class, end).setup().get();
        assertEquals("1", text(screen, R.id.viewerCountView));
        until("the host's info", () -> text(screen, R.id.attentionView).equals(screen.getString(R.string.attention)));
        click(screen, R.id.attentionView);
        until("the follow", () -> text(screen, R.id.attentionView).equals(screen.getString(R.string.cancel_attention)));
        assertEquals("关注成功", toast());
        assertTrue(http("?m=User&a=myFocus&uid=10004" + key(DAVE), null).toString().contains("\"id\":\"10003\""));
        ShadowLog.clear();
        click(screen, R.id.shartToQQ);
        until("the share", () -> ShadowLog.getLogsForTag("Tencent").toString().contains("Carol"));
        click(screen, R.id.returnHomeView);
        assertTrue(screen.isFinishing());
    }

    @Test public void aFinishedLiveOpensTheEndScreen() {
        loginAs(EVE);
        LiveInfo listed = listed("50001");
        http("?m=Live&a=closeLive&live_uid=50001" + key("13800000001"), null);
        LiveActivity live = open(listed);
        assertTrue(live.isFinishing());
        Intent end = started(live, LiveEndActivity.class);
        Activity screen = Robolectric.buildActivity(LiveEndActivity.class, end).setup().get();
        until("the host's info", () -> text(screen, R.id.attentionView).equals(screen.getString(R.string.cancel_attention)));
    }
}
