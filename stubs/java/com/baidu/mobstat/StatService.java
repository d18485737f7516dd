// Stand-in for the Baidu Mobile Stat SDK's StatService: counts page visits and their time in memory and logs them.
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatService {
    private static final Map<String, Long> resumedAt = new HashMap<>();
    private static String channel;
    private static boolean debug;

    public static void setAppChannel(Context context, String appChannel, boolean withCache) {
        channel = appChannel;
    }

    public static void setDebugOn(boolean on) {
        debug = on;
    }

    public static synchronized void onResume(Context context) {
        resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    /**
     * Visits are only timed in memory and logged with debug on; the Baidu SDK reports them to its
     * servers.
     */
    public static synchronized void onPause(Context context) {
        Long start = resumedAt.remove(context.getClass().getName());
        if (start != null && debug) {
            Log.d("StatService", "[" + channel + "] " + context.getClass().getSimpleName() + " "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
