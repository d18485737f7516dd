/*
 * Checks how the home screen reacts when the chat server ends the session. sessionEnded logs in,
 * sets up MainActivity, runs an action on the server, polls until the chat SDK has started an
 * activity, and passes that intent to MainActivity through newIntent. A second login of the same
 * chat user brings the conflict dialog, whose confirm button leads to LoginActivity without the
 * process being killed. A removed chat account brings the removal dialog.
 */
package tv.passby.live.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.net.URL;

import tv.passby.live.AppTestBase;
import tv.passby.live.R;
import tv.passby.live.ui.activities.MainActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The chat session ends when the account logs in elsewhere or is removed (its own server: removal stays). */
public class ChatSessionTest extends AppTestBase {

    /**
     * Reads the texts of the latest dialog as one string, for contains checks.
     */
    static String dialogText() { return String.valueOf(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())); }

    /** Logs in, opens the home screen, and once the server ends the chat session hands it the chat SDK's intent. */
    static ActivityController<MainActivity> sessionEnded(String phone, Runnable serverSide) {
        loginAs(phone);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        serverSide.run();
        // peek leaves the intent queued, so the next line can take it with get.
        waitUntil("the chat SDK's notice", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        advance(10);
        return controller;
    }

    @Test public void conflictAndRemovalLogOut() {
        ActivityController<MainActivity> conflict = sessionEnded("13800000004", () -> {
            // Opening chat/login on the server logs hx10004 in a second time, from outside the
            // app. That is the conflict the app's session hears.
            try { new URL(server.getBaseUrl() + "chat/login?user=hx10004&password=pw10004").openStream().close(); }
            catch (Exception e) { throw new RuntimeException(e); }
        });
        MainActivity main = conflict.get();
        assertTrue(dialogText().contains(main.getString(R.string.connect_conflict)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        assertEquals("tv.passby.live.ui.activities.LoginActivity", nextStarted(main).getComponent().getClassName());
        conflict.pause().stop().destroy();
        // destroy runs MainActivity's teardown after the conflict; ShadowProcess records it if
        // this pid is killed during that teardown.
        assertFalse("the app lives on to show the login screen", ShadowProcess.wasKilled(android.os.Process.myPid()));

        // The second case uses a new phone because the first user's session has already ended. The
        // server removes chat account 10005 instead.
        main = sessionEnded("13800000005", () -> server.removeChatAccount("10005")).get();
        assertTrue(dialogText().contains(main.getString(R.string.em_user_remove)));
    }
}
