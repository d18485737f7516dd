/*
 * Feeds push messages in through JPushInterface.deliver and reads the results from Robolectric's
 * shadow NotificationManager and the application's queue of started activities. push wraps the
 * type and target in the goToType/goToIdOrURL JSON and then idles the looper. tap fires a
 * notification's PendingIntent, checks that it names MainActivity, hands it to the running
 * MainActivity through newIntent, and returns what MainActivity started next. Each test logs in
 * and sets up MainActivity before pushing.
 */
package tv.passby.live;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tv.passby.live.ui.activities.LiveActivity;
import tv.passby.live.ui.activities.MainActivity;
import tv.passby.live.ui.activities.PlayerActivity;
import tv.passby.live.ui.activities.WebPageActivity;
import unnamed.PreferenceUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Push: a custom message becomes a notification; tapping it opens the live or the page through MainActivity. */
public class PushTest extends AppTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void push(String message, String type, String data) {
        // The test fails right here if deliver returns false, rather than later on a missing
        // notification.
        assertTrue(JPushInterface.deliver(app(), JPushInterface.ACTION_MESSAGE_RECEIVED, message,
                "{\"goToType\":\"" + type + "\",\"goToIdOrURL\":\"" + data + "\"}"));
        // Idles the main looper so that work posted by the delivery runs before the caller looks
        // at the notifications.
        advance(10);
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Taps the notification: its intent reaches the running MainActivity, which opens what it names. */
    static Intent tap(ActivityController<MainActivity> main, Notification n) throws Exception {
        n.contentIntent.send();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // newIntent hands the intent to the MainActivity already built, the way a tap reaches a
        // running home screen. What it starts in response is read on the next line.
        main.newIntent(opened);
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test public void pushedLiveAndPageOpenFromTheirNotifications() throws Exception {
        loginAs("13800000004");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the activities started during MainActivity's setup, so the first intent read after
        // a tap is the tap's own.
        shadowOf(app()).clearNextStartedActivities();

        push("Alice is live", "3", "10001");
        // The live's notification is found under id 10001, the same id the push carried.
        Notification live = shadowOf(notifications()).getNotification(10001);
        assertEquals("Alice is live", shadowOf(live).getContentText().toString());
        Intent opened = tap(main, live);
        assertEquals(LiveActivity.class.getName(), opened.getComponent().getClassName());
        // The live's id reaches LiveActivity as the live_uid extra.
        assertEquals("10001", opened.getStringExtra("live_uid"));

        push("News", "2", "http://127.0.0.1/news.html");
        // Two notifications are now shown: the page's notification does not replace the live's.
        assertEquals(2, shadowOf(notifications()).size());
        // The page's notification is found under id 1, unlike the live's, which uses its own id.
        Notification web = shadowOf(notifications()).getNotification(1);
        opened = tap(main, web);
        assertEquals(WebPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news.html", opened.getStringExtra("url"));

        // a push notification opened from the tray hands its extras to MainActivity
        JPushInterface.deliver(app(), JPushInterface.ACTION_NOTIFICATION_OPENED, "Bob", "{\"id\":\"10002\",\"type\":\"3\"}");
        advance(10);
        // Type 3 with an id opens the live, passing the id as live_uid.
        assertEquals("10002", shadowOf(app()).getNextStartedActivity().getStringExtra("live_uid"));
        JPushInterface.deliver(app(), JPushInterface.ACTION_NOTIFICATION_OPENED, "Replay", "{\"id\":\"10001\",\"type\":\"4\",\"data\":\"http://127.0.0.1/v.m3u8\"}");
        advance(10);
        // Type 4 with a data URL opens PlayerActivity instead of a live.
        assertEquals(PlayerActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void livePushNeedsTheSwitchAndALoggedInUser() {
        loginAs("13800000004");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Turns off the live_push switch through the same preference key and the same context the
        // activity has.
        PreferenceUtil.putBoolean(main.get(), "live_push", false);
        push("Alice is live", "3", "10001");
        // No notification appears: with the switch off, the live push is held back.
        assertEquals(0, shadowOf(notifications()).size());
        // the switch holds back lives only
        push("News", "2", "http://127.0.0.1/news.html");
        assertEquals(1, shadowOf(notifications()).size());

        PreferenceUtil.putBoolean(main.get(), "live_push", true);
        // The switch is on again and the user is logged out. The count staying at 1 below shows
        // that a live push also needs a logged-in user.
        AppContext.getInstance().logout2();
        push("Alice is live", "3", "10001");
        assertEquals(1, shadowOf(notifications()).size());
        // a message without a target shows nothing
        push("Hello", "", "");
        assertEquals(1, shadowOf(notifications()).size());
    }
}
