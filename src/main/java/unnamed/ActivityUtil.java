/*
 * Static helpers for metrics, window flags, keyboard hiding, package and foreground checks, file
 * intents and vibration. dip2px, setStatusBarTranslucent, hideKeyboard and installApk only forward
 * to another helper, so changing the target changes both. The window helpers share setFlag, which
 * adds a flag when on is true and clears it otherwise. setImmersive builds on
 * setStatusBarTransparent, which in turn falls back to setTranslucentStatus.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.List;

/**
 * Window, screen, keyboard and package helpers for the screens.
 */
public class ActivityUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to nearest: 10 dp at density 2.625
        // gives 26.25 + 0.5, truncated to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width and height in pixels, e.g. {1080, 1920}.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen by name; an id of 0 means it was not found, and 0 px
        // is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isApiLevelAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setFullScreen(Activity activity, boolean on) {
        setFlag(activity.getWindow(), WindowManager.LayoutParams.FLAG_FULLSCREEN, on);
    }

    public static void setTranslucentStatus(Activity activity, boolean on) {
        // On versions below KitKat this does nothing.
        if (isApiLevelAtLeast(Build.VERSION_CODES.KITKAT)) {
            setFlag(activity.getWindow(), WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, on);
        }
    }

    public static void setStatusBarTranslucent(Activity activity, boolean on) {
        setTranslucentStatus(activity, on);
    }

    /**
     * Draws the content under a fully transparent status bar.
     */
    public static void setStatusBarTransparent(Activity activity, boolean on) {
        Window window = activity.getWindow();
        // Turning off, or running below Lollipop, goes through setTranslucentStatus, so turning
        // off only clears the translucent flag and leaves the layout flags and colour set by
        // turning on.
        if (on && isApiLevelAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            // setStatusBarColor has no effect while the translucent flag is set, so it is cleared
            // first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lays the content out behind the status bar while keeping the insets stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Required for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            setTranslucentStatus(activity, on);
        }
    }

    /**
     * Keeps the screen on and lays the content out under translucent system bars.
     */
    public static void setImmersive(Activity activity, boolean on) {
        setFlag(activity.getWindow(), WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, on);
        setStatusBarTransparent(activity, on);
    }

    /**
     * The login screen: translucent status bar and the keyboard resizing the content.
     */
    public static void configureWindow(Activity activity, boolean translucent) {
        setTranslucentStatus(activity, translucent);
        // ADJUST_RESIZE shrinks the window when the keyboard opens; STATE_HIDDEN keeps the
        // keyboard closed when the screen first shows.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private static void setFlag(Window window, int flag, boolean on) {
        if (on) {
            window.addFlags(flag);
        } else {
            window.clearFlags(flag);
        }
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view supplies the window token; with a null view or no service nothing happens.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        hideSoftInput(activity, view);
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null list counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named after the package is checked, and the first match decides.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra info; NameNotFoundException is what signals that the
            // package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the system installer for the apk file.
     */
    public static void openFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void installApk(Context context, String path) {
        openFile(context, path);
    }

    /**
     * Lets the gallery see a saved file.
     */
    public static void notifyFileSaved(Context context, File file) {
        // Asks the media scanner to index this one file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * A short vibration as a big gift starts.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // Vibrates for 300 ms; the check skips devices that have no vibrator.
            vibrator.vibrate(300);
        }
    }
}
