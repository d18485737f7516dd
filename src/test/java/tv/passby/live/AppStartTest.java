/*
 * Drives the splash screen under Robolectric. Each test builds StartActivty, moves the main
 * looper's clock 2100 ms so the two-second delay has run, then reads which activity the splash
 * started. Without a login the next screen is LoginActivity. The test then opens LoginActivity
 * with that intent, prints its visible texts and writes a PNG of its window. After loginAs the
 * next screen is MainActivity.
 */
package tv.passby.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

import tv.passby.live.ui.activities.LoginActivity;
import tv.passby.live.ui.activities.MainActivity;
import tv.passby.live.ui.activities.StartActivty;

import static org.junit.Assert.assertEquals;

/** The start: the splash runs for two seconds, then a new user reaches the login screen, a logged-in one the main screen. */
public class AppStartTest extends AppTestBase {

    @Test public void splashLeadsANewUserToLogin() throws Exception {
        StartActivty splash = Robolectric.buildActivity(StartActivty.class).setup().get();
        // 2100 rather than 2000 makes sure the two-second post has come due when the looper idles.
        advance(2100);
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        View screen = login.getWindow().getDecorView();
        System.out.println("Reached: " + login.getClass().getSimpleName());
        System.out.println("Shows: " + visibleTexts(screen));
        // A picture of the screen: drawn for real with -Drobolectric.graphicsMode=NATIVE, blank otherwise.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the directory the tests run in.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test public void splashLeadsALoggedInUserToMain() {
        // Logging in first through the app's UserApi sets a current user, which is the only
        // difference from the test above.
        loginAs("13800000001");
        StartActivty splash = Robolectric.buildActivity(StartActivty.class).setup().get();
        advance(2100);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
