/*
 * Drives replays through the app's own navigation and test server, checking playback, the player's
 * controls and the password and pay gates. Each replay test logs in as an account, then open()
 * fetches the host's lives through the home API and picks the one with the given live id.
 * LiveNavigator then builds the intent, which must target PlayerActivity before that activity is
 * set up. waitForDialog() waits for a gate the player shows before playing. Steps build on earlier
 * ones: a follow, a live closed mid-test, coin balances, and PlayerActivity.savedPosition, a
 * static read across pause and resume. The last test starts TestActivity instead, creates its
 * surface by hand and reads the controller toggle from captured standard output.
 */
package tv.passby.live.ui.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;

import com.pili.pldroid.player.MediaManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;

import tv.passby.live.AppContext;
import tv.passby.live.AppTestBase;
import tv.passby.live.R;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.ListResult;
import unnamed.LiveNavigator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tv.passby.live.ui.activities.HostLiveTest.click;
import static tv.passby.live.ui.activities.HostLiveTest.touch;

/** Replays (PlayerActivity) and the test player (TestActivity). */
public class ReplayTest extends AppTestBase {

    @Test public void watchACourseReplay() {
        loginAs("13800000002"); // Bob, who does not follow Carol
        ActivityController<PlayerActivity> controller = open("10003", "50006");
        PlayerActivity player = controller.get();
        // The condition itself advances time by 50 on each poll, so the player gets time to
        // prepare between checks.
        waitUntil("the replay to play", () -> { advance(50); return player.mVideoView.isPlaying(); });
        assertEquals("Carol", player.mUserNameView.getText().toString());
        assertEquals(View.VISIBLE, player.mShareBtn.getVisibility()); // a course can be shared

        // a tap shows the controller, which saves the position; paused and back, it seeks there
        touch(player.mVideoView, MotionEvent.ACTION_DOWN, 50, 50);
        touch(player.mVideoView, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(View.VISIBLE, player.mBottomView.getVisibility());
        advance(2500);
        long saved = PlayerActivity.savedPosition;
        // 2500 of play is only required to give at least 2000, which leaves slack for when the
        // controller took the position.
        assertTrue(saved >= 2000);
        advance(1000); // the controller hides itself after 3 s
        assertEquals(View.GONE, player.mBottomView.getVisibility());
        controller.pause();
        assertFalse(player.mVideoView.isPlaying());
        controller.resume();
        assertTrue(player.mVideoView.isPlaying());
        // Resume must seek to the saved position, so the current position equals it exactly.
        assertEquals(saved, player.mVideoView.getCurrentPosition());

        // follow the host, her profile card, share, close
        click(player.mAttentionView);
        // The follow button disappears only once the follow has gone through, so its being gone
        // marks success.
        waitUntil("the follow", () -> player.mAttentionView.getVisibility() == View.GONE);
        click(player.mUserIconView);
        // The profile card is the latest dialog, and the host's name is looked for among the
        // visible texts of its whole window.
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Carol"));
        ShadowDialog.getLatestDialog().dismiss();
        click(player.mShareBtn);
        // Picking the QQ target in the share sheet is checked only by the toast it shows.
        click(player.mCoordinatorLayout.findViewById(R.id.shartToQQ));
        assertEquals(player.getString(R.string.start_qq), ShadowToast.getTextOfLatestToast());
        click(player.findViewById(R.id.closeBtn));
        assertTrue(player.isFinishing());
        // Closing must reset the static position too, since a static field outlives this activity
        // and would reach the next test.
        assertEquals(0, PlayerActivity.savedPosition);
    }

    @Test public void passwordAndPaidReplays() throws Exception {
        loginAs("13800000004"); // Dave, 1000 coins
        PlayerActivity player = open("10002", "50005").get();
        Dialog gate = waitForDialog();
        EditText password = gate.findViewById(R.id.passWordView);
        click(gate.findViewById(R.id.watchLiveView));
        // This toast is checked without waiting, so an empty password is refused as soon as it is
        // clicked.
        assertEquals("请输入观看密码", ShadowToast.getTextOfLatestToast());
        password.setText("0000");
        click(gate.findViewById(R.id.watchLiveView));
        // A wrong password is refused only after the request answers, hence the wait, and the gate
        // stays open for another try.
        waitUntil("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gate.isShowing());
        password.setText("1234");
        click(gate.findViewById(R.id.watchLiveView));
        waitUntil("the replay to play", () -> { advance(50); return player.mVideoView.isPlaying(); });
        // The right password closes the gate as playback starts.
        assertFalse(gate.isShowing());

        // Carol (on another device) ends her paid live (10 coins): it becomes a paid replay
        HostLiveTest.get("?m=Live&a=closeLive&live_uid=50003&Luid=10003&accesskey=" + HostLiveTest.viewerKey("13800000003"));
        loginAs("13800000005"); // Eve, 5 coins
        PlayerActivity poor = open("10003", "50003").get();
        Dialog pay = waitForDialog();
        click(pay.findViewById(R.id.chargeLayout));
        // With too few coins the pay tap opens a second dialog, so the wait is for the latest
        // dialog to stop being the pay gate.
        waitUntil("the top-up offer", () -> ShadowDialog.getLatestDialog() != pay);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Accepting the top-up offer opens MyAccountActivity, and the replay stays stopped.
        assertEquals(MyAccountActivity.class.getName(), nextStarted(poor).getComponent().getClassName());
        assertFalse(poor.mVideoView.isPlaying());

        loginAs("13800000004");
        PlayerActivity rich = open("10003", "50003").get();
        click(waitForDialog().findViewById(R.id.chargeLayout));
        // With enough coins the same tap pays and plays, with no further dialog to answer.
        waitUntil("the paid replay to play", () -> { advance(50); return rich.mVideoView.isPlaying(); });
    }

    @Test public void testPlayerPlaysOnItsSurface() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(test.mSurfaceView).getFakeSurfaceHolder();
        // The fake holder does not announce its surface by itself, so each registered callback is
        // told by hand that it was created.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        // Playback is read from the shared MediaManager player, as this activity's view keeps no
        // playing state checked here.
        waitUntil("the stream to play", () -> { advance(50); return MediaManager.getInstance().getMediaPlayer().isPlaying(); });

        PrintStream out = System.out;
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        // The toggle is observed only through what it prints, so standard output is swapped for a
        // buffer for the taps.
        System.setOut(new PrintStream(said));
        try {
            touch(test.mPlayerController, MotionEvent.ACTION_DOWN, 50, 50);
            touch(test.mPlayerController, MotionEvent.ACTION_UP, 50, 50);
            advance(400);
        } finally {
            // Restored in finally so a failing touch cannot leave output captured for the tests
            // that follow.
            System.setOut(out);
        }
        // The captured text doubles as the failure message, showing what was printed instead.
        assertTrue(said.toString(), said.toString().contains("onControlVisiableToggle:true"));
    }

    // ---- helpers

    /** Opens a replay of the host's list as the app does (LiveNavigator from a live list). */
    static ActivityController<PlayerActivity> open(String hostUid, String liveId) {
        // The result may arrive after subscribe returns, so it is kept in a reference and waited
        // for.
        AtomicReference<ListResult<LiveInfo>> lives = new AtomicReference<>();
        AppContext.getInstance().getAppComponent().getHomeApi().getCountryOrUserLives(false, hostUid, "").subscribe(lives::set);
        waitUntil("the host's lives", () -> lives.get() != null);
        LiveInfo replay = null;
        // The last match wins; with no match, replay stays null and is passed on as it is.
        for (LiveInfo l : lives.get().list) if (l.getLive_id().equals(liveId)) replay = l;
        // A bare activity stands in for the live list as the starting context, and nextStarted
        // reads the intent LiveNavigator started from it.
        android.app.Activity list = Robolectric.setupActivity(android.app.Activity.class);
        LiveNavigator.openLive(list, replay, false);
        Intent intent = nextStarted(list);
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the player through create, start and resume before it is returned.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    static Dialog waitForDialog() {
        // Requiring closeView makes a showing dialog without that view, such as another kind of
        // dialog, not count as the gate.
        waitUntil("the gate", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.closeView) != null);
        return ShadowDialog.getLatestDialog();
    }
}
