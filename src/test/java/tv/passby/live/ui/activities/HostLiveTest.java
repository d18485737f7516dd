/*
 * Runs the host side of a broadcast against the test server: verification in HostAuthActivity, the
 * checks in CreateLiveActivity, then LiveActivity and its StreamingFragment. The tests drive that
 * fragment's streaming manager with simulate calls. Private state such as the streaming manager,
 * the camera settings and the loading view is reached through the reflective field helper. get and
 * viewerKey act as a second device over plain HTTP. startedIntent, startLive and endScreen poll
 * the started-activity queue, so each screen is built from the intent the previous one actually
 * sent. foreground sets the process importance the activity manager reports, and the step-away
 * test flips it around pause and resume.
 */
package tv.passby.live.ui.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.hyphenate.EasemobHelper;
import com.hyphenate.chat.EMClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

import tv.passby.live.AppContext;
import tv.passby.live.AppTestBase;
import tv.passby.live.R;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.streaming.StreamingFragment;
import unnamed.PasswordEncoder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Going live as a host: verification, creating a live, the broadcast, stepping away, training, the end. */
public class HostLiveTest extends AppTestBase {

    /**
     * A freshly logged-in new number starts unverified, so the whole verification form has to
     * succeed before a live can start.
     */
    @Test public void verificationLetsANewUserGoLive() {
        String phone = "13900000077";
        assertFalse(loginAs(phone).isAuth());
        HostAuthActivity auth = Robolectric.buildActivity(HostAuthActivity.class).setup().get();
        EditText name = auth.mRealNameView, mobile = auth.mPhoneNumberView, code = auth.mCodeView;
        // Ten digits: the send-code tap refuses with a toast before anything is sent.
        mobile.setText("1390000007");
        click(auth.mSendCodeView);
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        mobile.setText(phone);
        click(auth.mSendCodeView);
        // The send-code button shows a countdown that contains 60 and stays disabled while it
        // runs.
        waitUntil("the countdown", () -> auth.mSendCodeView.getText().toString().contains("60"));
        assertFalse(auth.mSendCodeView.isEnabled());
        // Each empty required field is refused in order, first the name and then the code, each
        // with its own toast.
        click(auth.findViewById(R.id.authView));
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        click(auth.findViewById(R.id.authView));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a code that differs from the one the server last recorded, so this attempt is
        // wrong whichever code was sent.
        code.setText(server.lastSmsCode(phone).equals("0000") ? "1111" : "0000");
        click(auth.findViewById(R.id.authView));
        waitUntil("the wrong-code answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());

        // The recorded code succeeds; the dialog's positive button closes the screen, and the
        // current user then has both isAuth and isCan_live set.
        code.setText(server.lastSmsCode(phone));
        click(auth.findViewById(R.id.authView));
        waitUntil("the verification", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("去直播", done.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the page to close", auth::isFinishing);
        assertTrue(AppContext.getInstance().getCurrentUser().isAuth() && AppContext.getInstance().getCurrentUser().isCan_live());

        // now verified (but no trainer): no training menu, and the live starts
        grantAll();
        ActivityController<CreateLiveActivity> create = Robolectric.buildActivity(CreateLiveActivity.class).setup();
        // The options menu is read from the shadow; this verified user gets no training item in
        // it.
        assertNull(shadowOf(create.get()).getOptionsMenu().findItem(R.id.actionTrainLive));
        LiveActivity live = startLive(create.get(), "first live");
        assertEquals("first live", liveInfo(live).getTitle());
    }

    @Test public void createLiveRulesAndPermissionDenied() {
        loginAs("13800000002");
        CreateLiveActivity create = Robolectric.buildActivity(CreateLiveActivity.class).setup().get();
        // Without granted permissions the start tap only shows a dialog with the permission text.
        click(create.findViewById(R.id.startLiveBtn));
        waitUntil("the permission dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("需要您授予打开摄像头和录音权限"));
        ShadowDialog.getLatestDialog().dismiss();

        grantAll();
        // With the chat client logged out, starting fails with create_live_fail followed by (-3),
        // and no room is opened.
        EasemobHelper.getInstance().logout(false);
        waitUntil("the chat logout", () -> EMClient.getInstance().getCurrentUser() == null);
        click(create.findViewById(R.id.startLiveBtn));
        waitUntil("the no-room answer", () -> (getString(R.string.create_live_fail) + "(-3)").equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(create));

        loginAs("13900000078"); // not verified: the server refuses with its message
        click(create.findViewById(R.id.startLiveBtn));
        waitUntil("the refusal", () -> "您还没有直播权限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(create));
    }

    /**
     * Covers the streaming-room life cycle in order: start, a viewer, the camera switch, focus and
     * zoom, a dropped connection, stepping away, and the end with its income.
     */
    @Test public void broadcastStepAwayAndEnd() throws Exception {
        grantAll();
        loginAs("13800000001");
        ActivityController<CreateLiveActivity> create = Robolectric.buildActivity(CreateLiveActivity.class).setup();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(35.68);
        here.setLongitude(139.76);
        // The location goes into the shadow LocationManager before startedIntent taps start.
        shadowOf((LocationManager) create.get().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, startedIntent(create.get(), "Tokyo"));
        LiveActivity live = controller.setup().get();
        // The fragment sits in the container; its private streamingManager is the object whose
        // state the test reads and sets with simulate.
        StreamingFragment fragment = (StreamingFragment) live.getSupportFragmentManager().findFragmentById(R.id.container);
        MediaStreamingManager streamer = (MediaStreamingManager) field(fragment, "streamingManager");
        View loading = loadingView(live);
        // The stream counts as up only when the manager reports STREAMING and the loading view is
        // gone.
        waitUntil("streaming", () -> streamer.getState() == StreamingState.STREAMING && loading.getVisibility() == View.GONE);

        // a viewer (Dave, by plain HTTP) comes in, sends a gift and listens to the room
        LiveInfo info = liveInfo(live);
        // viewerKey signs in a second user over HTTP; uid 10004 then joins live 10001 and sends
        // gift 1, and each answer must carry flag 1.
        String dave = viewerKey("13800000004");
        assertEquals(1, new JSONObject(get("?m=Live&a=addViewer&live_uid=10001&Luid=10004&accesskey=" + dave)).getInt("flag"));
        assertEquals(1, new JSONObject(get("?m=Live&a=gifts&live_uid=10001&gift_id=1&Luid=10004&accesskey=" + dave)).getInt("flag"));
        get("chat/join?user=hx10004&room=" + info.getRoom_id());

        // the automatic switch 3 s in goes to the back camera; the switch button back to the front with beauty
        advance(3100);
        // cameraSetting and its facing and filter fields are read by reflection and compared by
        // their enum names.
        Object camera = field(fragment, "cameraSetting");
        assertEquals("CAMERA_FACING_BACK", field(camera, "facing").toString());
        assertEquals("VIDEO_FILTER_NONE", field(camera, "filter").toString());
        click(live.findViewById(R.id.changeCamera));
        advance(100);
        assertEquals("CAMERA_FACING_FRONT", field(camera, "facing").toString());
        assertEquals("VIDEO_FILTER_BEAUTY", field(camera, "filter").toString());

        // tap to focus, pinch to zoom
        View preview = live.findViewById(R.id.cameraPreview_surfaceView);
        View focus = live.findViewById(R.id.focus_indicator);
        // A single tap at (100, 200) on the preview shows the focus indicator.
        touch(preview, MotionEvent.ACTION_DOWN, 100, 200);
        touch(preview, MotionEvent.ACTION_UP, 100, 200);
        assertEquals(View.VISIBLE, focus.getVisibility());
        // pinch spreads two pointers apart, which must raise the fragment's currentZoom above 0.
        pinch(preview);
        assertTrue(fragment.currentZoom > 0);

        // a lost connection shows the loading view; the retry 3 s later streams again and hides it
        streamer.simulate(StreamingState.DISCONNECTED);
        waitUntil("the unstable network", () -> loading.getVisibility() == View.VISIBLE);
        // advance(3000) covers the 3 s retry delay, and the keep_on_live toast comes with the
        // recovery.
        advance(3000);
        waitUntil("streaming again", () -> streamer.getState() == StreamingState.STREAMING && loading.getVisibility() == View.GONE);
        assertEquals(live.getString(R.string.keep_on_live), ShadowToast.getTextOfLatestToast());

        // the host leaves the app: the stream pauses and the room is told; back within a minute it resumes
        foreground(false);
        // With the process reported as cached, pause and stop shut the stream down; advancing 50
        // ms in each poll lets delayed work run.
        controller.pause().stop();
        waitUntil("the pause", () -> { advance(50); return streamer.getState() == StreamingState.SHUTDOWN; });
        foreground(true);
        // Back in the foreground, restart through resume brings STREAMING back with the loading
        // view hidden.
        controller.restart().start().resume();
        waitUntil("the resume", () -> { advance(50); return streamer.getState() == StreamingState.STREAMING && loading.getVisibility() == View.GONE; });

        // the streamer loses the connection and gets it back at once: both states reach the host
        streamer.simulate(StreamingState.DISCONNECTED);
        streamer.simulate(StreamingState.STREAMING);
        // Idling the main looper runs the work for both states in order, so STREAMING comes last
        // and leaves the loading view hidden.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());

        // the end: confirm, the server closes the live, the end screen shows viewers and income
        click(live.mCloseBtn);
        // The close button opens a confirm AlertDialog, and its positive button ends the live.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The end screen is built from the intent the room started; after one viewer and one gift,
        // the viewer count and the income each read 1.
        LiveEndActivity endScreen = Robolectric.buildActivity(LiveEndActivity.class, endScreen(live)).setup().get();
        assertEquals("1", endScreen.mViewerCountView.getText().toString());
        assertEquals("1", endScreen.mIncomeView.getText().toString());
        // Polling the viewer's chat from after=0 must return the step-away and return messages and
        // a system command of type 200.
        String said = get("chat/poll?user=hx10004&after=0");
        assertTrue(said, said.contains("主播离开一下") && said.contains("主播回来了") && said.contains("\"chatCmdSysMessageType\":\"200\""));
    }

    @Test public void streamerFailuresOfferToClose() throws Exception {
        grantAll();
        loginAs("13800000002");
        LiveActivity live = startLive(Robolectric.buildActivity(CreateLiveActivity.class).setup().get(), null);
        MediaStreamingManager streamer = (MediaStreamingManager) field(live.getSupportFragmentManager().findFragmentById(R.id.container), "streamingManager");
        // The dialog shown before the failures is kept, to prove that the first two camera
        // failures open none.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) { // the camera is retried twice, then the host is told
            // At i=2 the check still sees the old dialog after two failures, so only the third
            // failure brings up the camera dialog.
            assertSame(before, ShadowDialog.getLatestDialog());
            streamer.simulate(StreamingState.OPEN_CAMERA_FAIL);
            advance(100);
        }
        AlertDialog camera = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(camera.getWindow().getDecorView()).contains("打开摄像头失败"));
        // An audio failure then shows its own dialog, while the camera dialog object is kept for
        // its button.
        streamer.simulate(StreamingState.AUDIO_RECORDING_FAIL);
        advance(100);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("打开麦克风失败"));
        click(camera.getButton(DialogInterface.BUTTON_POSITIVE)); // "close and retry" ends the live
        // endScreen only returns once a LiveEndActivity intent has been started.
        assertNotNull(endScreen(live));
    }

    @Test public void trainingLiveNewThenContinue() {
        grantAll();
        loginAs("13800000001"); // Alice has no training yet
        ActivityController<CreateLiveActivity> create = Robolectric.buildActivity(CreateLiveActivity.class).setup();
        // The training item uses an action view, so the tap goes to that view rather than through
        // clickMenuItem.
        View train = shadowOf(create.get()).getOptionsMenu().findItem(R.id.actionTrainLive).getActionView();
        click(train);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the intent it polled.
        waitUntil("the training form", () -> (next[0] = nextStarted(create.get())) != null);
        CreateTrainingLiveActivity form = Robolectric.buildActivity(CreateTrainingLiveActivity.class, next[0]).setup().get();
        form.mLiveTitleView.setText("日语第一课");
        ((android.widget.RadioButton) form.findViewById(R.id.typePassword)).setChecked(true);
        // With the password type chosen, an empty password stops the start with a toast.
        click(form.findViewById(R.id.startLiveBtn));
        assertEquals("请设置观看密码", ShadowToast.getTextOfLatestToast());
        form.mInputView.setText("8888");
        // startedIntent types titles only into CreateLiveActivity, so the title set above stays.
        LiveInfo info = liveInfo(Robolectric.buildActivity(LiveActivity.class, startedIntent(form, null)).setup().get());
        assertEquals("日语第一课", info.getTitle());

        // Now that a training live exists, the tap asks in a dialog, and its positive button
        // reopens the host room with the same live id in the data extra.
        click(train);
        waitUntil("the continue dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the host room", () -> (next[0] = nextStarted(create.get())) != null);
        assertEquals(info.getLive_id(), ((LiveInfo) next[0].getSerializableExtra("data")).getLive_id());
    }

    @Test public void closedWithinThreeSecondsSwitchesNoCamera() throws Exception {
        grantAll();
        loginAs("13800000002");
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class,
                startedIntent(Robolectric.buildActivity(CreateLiveActivity.class).setup().get(), null)).setup();
        Object camera = field(controller.get().getSupportFragmentManager().findFragmentById(R.id.container), "cameraSetting");
        Object facing = field(camera, "facing");
        // Destroying the room before 3 s and then passing that mark must leave facing unchanged,
        // so the delayed switch does not run after destroy.
        controller.pause().stop().destroy();
        advance(3100);
        assertEquals(facing, field(camera, "facing"));
    }

    // ---- helpers

    static void grantAll() {
        // Without these three permissions the start tap shows the permission dialog instead of
        // opening a room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Types a title (if any), taps start and returns the intent of the host room it opens. */
    static Intent startedIntent(android.app.Activity form, String title) {
        // Only CreateLiveActivity gets a title typed here, and a null title leaves the field
        // empty; other forms keep what the test typed.
        if (form instanceof CreateLiveActivity) {
            ((CreateLiveActivity) form).mLiveTitleView.setText(title);
        }
        click(form.findViewById(R.id.startLiveBtn));
        Intent[] next = new Intent[1];
        waitUntil("the host room", () -> (next[0] = nextStarted(form)) != null);
        // The room must be opened as host, and the form must be finishing by then.
        assertTrue(next[0].getBooleanExtra("is_host", false) && form.isFinishing());
        return next[0];
    }

    static LiveActivity startLive(CreateLiveActivity form, String title) {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, startedIntent(form, title)).setup().get();
        // Only the loading view is awaited here, not the streamer state.
        View loading = loadingView(live);
        waitUntil("streaming", () -> loading.getVisibility() == View.GONE);
        return live;
    }

    static Intent endScreen(LiveActivity live) {
        Intent[] end = new Intent[1];
        waitUntil("the end screen", () -> {
            // Drains every queued intent and keeps the last LiveEndActivity one, since the room
            // may start other screens before it.
            for (Intent i; (i = nextStarted(live)) != null; ) if (i.getComponent().getClassName().equals(LiveEndActivity.class.getName())) end[0] = i;
            return end[0] != null;
        });
        return end[0];
    }

    static LiveInfo liveInfo(LiveActivity live) {
        // The room's LiveInfo is the data extra that the create screen put in its intent.
        return (LiveInfo) live.getIntent().getSerializableExtra("data");
    }

    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static Object field(Object o, String name) throws Exception {
        // Walks from the runtime class up through its superclasses, so private fields declared in
        // a parent are found; only when Object also lacks the field is the NoSuchFieldException
        // rethrown.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    /** The host room's own loading view (the overlay pages have views of the same id). */
    static View loadingView(LiveActivity live) {
        try {
            // Wraps the checked exception so callers, lambdas included, need not declare it.
            return (View) field(live, "loadingView");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view, then lets the main looper run (ButterKnife re-enables its clicks by a post). */
    static void click(View v) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(v.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void foreground(boolean on) {
        // The shadow ActivityManager then reports a single process with this package name, either
        // foreground or cached.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
        p.processName = RuntimeEnvironment.getApplication().getPackageName();
        p.importance = on ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(p));
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal; a single pointer at (x, y) with no meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void pinch(View v) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer gets id 1, while the first keeps the default id 0.
        pp[1].id = 1;
        // Pointer 0 goes down at (200, 300). Step 0 adds pointer 1 at (300, 300) as
        // ACTION_POINTER_DOWN with index 1 shifted into the action. Steps 1 to 5 move each pointer
        // 40 px outward, ending at x=0 and x=500: a span of 500 from the first 100.
        touch(v, MotionEvent.ACTION_DOWN, 200, 300);
        for (int i = 0; i <= 5; i++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = 200 - i * 40;
            b.x = 300 + i * 40;
            a.y = b.y = 300;
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // Event times grow by 20 ms per step from the same down time, with a pointer count of
            // 2.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 2, pp, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /** Signs a user in by plain HTTP (as a second device would) and returns the access key. */
    static String viewerKey(String phone) throws Exception {
        get("?m=User&a=sendSmsCode&mobile=" + phone);
        // Logs in with the code the server recorded for the phone, passed through
        // PasswordEncoder.encode, and reads the key from the user object.
        JSONObject r = new JSONObject(get("?m=User&a=loginNew&mobile=" + phone + "&code=" + PasswordEncoder.encode(server.lastSmsCode(phone))));
        return r.getJSONObject("user").getString("accesskey");
    }

    static String get(String path) throws Exception {
        // The \A delimiter makes next return the whole body as one token, and an empty body throws
        // NoSuchElementException; try-with-resources closes the stream.
        try (InputStream in = new URL(server.getBaseUrl() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
