/*
 * Wraps android.util.Log behind one static switch. The log, d and debug methods all route through
 * d with the app's tag unless a tag is given. Every method writes nothing once setDebug(false) is
 * called.
 */
package unnamed;

import android.util.Log;

/**
 * Logcat output, written only while debug is on.
 */
public class Logger {
    private static final String TAG = "passby";
    /**
     * On by default until setDebug(false).
     */
    private static boolean debug = true;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(Throwable e) {
        // Passing the throwable logs its stack trace at error level.
        if (debug) Log.e(TAG, e.toString(), e);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf lets a null message print as "null", since Log rejects a null message.
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        if (debug) Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        if (debug) Log.e(TAG, String.valueOf(msg));
    }
}
