// Stand-in for the Easemob chat SDK's EMLog: debug logging, on while the client's debug mode is on.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static volatile boolean debugMode = true;

    public static void d(String tag, String msg) {
        if (debugMode) Log.d(tag, msg);
    }
}
