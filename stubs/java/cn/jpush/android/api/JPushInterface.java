// Stand-in for the JPush client's JPushInterface: its action and extra names, init, and deliver() standing in for the push server.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    /**
     * The push server's side (test hook): broadcasts a push to the app as JPush does, e.g. a custom
     * message (ACTION_MESSAGE_RECEIVED) or the tap on a push notification (ACTION_NOTIFICATION_OPENED).
     * Nothing arrives before init. Returns whether it was sent.
     */
    public static boolean deliver(Context context, String action, String message, String extraJson) {
        if (!initialized) {
            return false;
        }
        context.sendBroadcast(new Intent(action).addCategory(context.getPackageName())
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_EXTRA, extraJson));
        return true;
    }
}
