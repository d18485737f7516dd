package tv.passby.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stub.server.ApiServer;
import tv.passby.live.entity.User;
import tv.passby.live.result.user.UserResult;
import unnamed.PasswordEncoder;
import unnamed.UserApi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the API server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;

    @BeforeClass public static void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.getBaseUrl());
    }

    @AfterClass public static void stopServer() {
        server.stop();
    }

    /**
     * Each test has a new application, but the process-wide singletons live on: the next test
     * starts them over, so stale screens get no events and no SDK client keeps an old context.
     * ButterKnife's clicks stay off until a post re-enables them: a test ending right after one
     * must not cost the next its clicks. The chat session ends while this class's server still
     * runs, so its poller can't ask the next class's server and hear "conflict".
     */
    @After public void resetProcessState() throws Exception {
        CountDownLatch loggedOut = new CountDownLatch(1);
        EMClient.getInstance().logout(false, new EMCallBack() {
            @Override public void onSuccess() { loggedOut.countDown(); }
            @Override public void onError(int code, String error) { loggedOut.countDown(); }
            @Override public void onProgress(int progress, String status) { }
        });
        loggedOut.await(15, TimeUnit.SECONDS);
        setStatic(RxBus.class, "instance", null);
        setStatic(unnamed.ShareManager.class, "instance", null);
        setStatic(unnamed.PushHelper.class, "receiver", null);
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Logs in by phone through the app's own UserApi, as the login screen does; returns the user. */
    public static User loginAs(String phone) {
        UserApi api = AppContext.getInstance().getAppComponent().getUserApi();
        AtomicReference<Object> sent = new AtomicReference<>();
        api.sendSmsCode(phone).subscribe(sent::set);
        waitUntil("the SMS code", () -> sent.get() != null);
        AtomicReference<UserResult> login = new AtomicReference<>();
        api.loginByPhone(phone, PasswordEncoder.encode(server.lastSmsCode(phone))).subscribe(login::set);
        waitUntil("the login", () -> login.get() != null);
        AppContext.getInstance().setCurrentUser(login.get().user);
        return login.get().user;
    }

    /** Runs the main looper until the condition holds, while background requests finish. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out waiting for " + what);
    }

    /** Idles the main looper with the clock moved on by the given time. */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the shown text views under the given view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
