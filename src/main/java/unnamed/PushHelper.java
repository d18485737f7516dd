/*
 * Starts JPush and forwards the extras of each opened push notification to one callback until
 * unregister is called. The context and receiver are static, so only one registration is live at a
 * time. register first calls unregister, so repeated calls replace the old receiver rather than
 * adding another.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

/**
 * Starts JPush and, until unregister, hands the extras of each opened push notification to one
 * callback. The app key is JPush's own setting and is not checked here.
 */
public class PushHelper {

    private static Context context;
    private static BroadcastReceiver receiver;

    public static void register(Context activity, String appKey, final PushCallback callback) {
        unregister();
        context = activity.getApplicationContext();
        JPushInterface.init(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                try {
                    // A missing or malformed extra makes the JSONObject constructor throw, and the
                    // exception text goes to onError instead.
                    callback.onData(new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)));
                } catch (Exception e) {
                    callback.onError(e.toString());
                }
            }
        };
        IntentFilter filter = new IntentFilter(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The category of the app's own package limits the filter to broadcasts addressed to this
        // app.
        filter.addCategory(context.getPackageName());
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 a dynamic receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
