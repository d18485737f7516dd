package tv.passby.live;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import tv.passby.live.ui.activities.LoginActivity;
import tv.passby.live.ui.activities.MainActivity;
import tv.passby.live.ui.activities.StartActivty;

import static org.junit.Assert.assertEquals;

/** The start: the splash runs for two seconds, then a new user reaches the login screen, a logged-in one the main screen. */
public class AppStartTest extends AppTestBase {

    @Test public void splashLeadsANewUserToLogin() {
        StartActivty splash = Robolectric.buildActivity(StartActivty.class).setup().get();
        advance(2100);
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        System.out.println("Reached: " + login.getClass().getSimpleName());
        System.out.println("Shows: " + visibleTexts(login.getWindow().getDecorView()));
    }

    @Test public void splashLeadsALoggedInUserToMain() {
        loginAs("13800000001");
        StartActivty splash = Robolectric.buildActivity(StartActivty.class).setup().get();
        advance(2100);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
