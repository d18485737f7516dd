/*
 * Turns JPush custom messages into notifications that open MainActivity when tapped. onReceive
 * passes only the custom-message action on to handlePushMessage. That method reads a JSON payload
 * with goToType and goToIdOrURL: "3" builds a live-room intent, "2" builds a web intent, and any
 * other type posts nothing. The notification id is also the PendingIntent request code, so two
 * pushes that get the same id replace each other. URL ids are kept in an instance map, so they
 * last only as long as this receiver object.
 */
package tv.passby.live.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;

import org.json.JSONObject;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.ui.activities.MainActivity;

import unnamed.Logger;
import unnamed.PreferenceUtil;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * Maps each URL to the id it was given, so a repeated push of the same URL reuses one
     * notification; ids are counted up from nextNotificationId, starting at 1.
     */
    private HashMap<String, Integer> notificationIds = new HashMap<>();
    int nextNotificationId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // A null action is ignored, and actions other than the custom-message one fall through and
        // do nothing.
        if (action != null) {
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
                Logger.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " +
                        bundle.getString(JPushInterface.EXTRA_MESSAGE));
                handlePushMessage(context, bundle);
            }
        }
    }

    /**
     * Nothing is posted when extras are empty or when goToType or goToIdOrURL is missing or empty;
     * bad JSON or a non-numeric live id is caught below and only printed.
     */
    private void handlePushMessage(Context context, Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject json = new JSONObject(extras);
                String type = json.optString("goToType");
                String data = json.optString("goToIdOrURL");
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(data)) {
                    Intent intent = null;
                    int notificationId = 0;

                    if (type.equals("3")) {
                        // Live pushes are dropped when the "live_push" preference is off (it
                        // defaults to on) or when no user is logged in.
                        boolean isLivePush = PreferenceUtil.getBoolean(context, "live_push", true);
                        if (!isLivePush) {
                            Logger.d("关闭了直播推送");
                            return;
                        }
                        if (AppContext.getInstance().getCurrentUser() == null) {
                            return;
                        }
                        // The live user id itself becomes the notification id, so data "1024"
                        // gives id 1024 and a second push for the same uid replaces the first one.
                        notificationId = Integer.parseInt(data);
                        intent = new Intent(context, MainActivity.class);
                        intent.setAction("action_live");
                        intent.putExtra("is_host", false);
                        intent.putExtra("live_uid", data); // 观众看直播、用户Id
                    } else if (type.equals("2")) {
                        // A URL seen for the first time takes the next counter value: the first
                        // URL gets 1 and the second gets 2, and repeating the first URL gives 1
                        // again.
                        Integer id = notificationIds.get(data);
                        if (id == null) {
                            nextNotificationId++;
                            notificationIds.put(data, nextNotificationId);
                            notificationId = nextNotificationId;
                        } else {
                            notificationId = id;
                        }
                        intent = new Intent(context, MainActivity.class);
                        intent.setAction("action_web");
                        intent.putExtra("url", data);
                    }

                    if (intent != null) {
                        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);

                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                        // Using the notification id as the request code gives each notification
                        // its own PendingIntent; FLAG_CANCEL_CURRENT replaces an older one with
                        // the same code, so the newest extras are delivered.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId,
                                intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        Notification notification = new NotificationCompat.Builder(context)
                                .setSmallIcon(R.mipmap.ic_launcher) //设置图标
                                .setContentTitle(context.getResources().getString(R.string.app_name)) //设置标题
                                .setContentText(message) //消息内容
                                .setTicker(message) // 通知首次出现在通知栏，带上升动画效果的
                                .setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示，通常是系统获取到的时间
                                .setAutoCancel(true) // 设置这个标志当用户单击面板就可以让通知将自动取消
                                .build();

                        // The tap intent and the default sound are set on the built object; notify
                        // with an id already shown replaces that notification.
                        notification.contentIntent = pendingIntent;
                        notification.defaults = Notification.DEFAULT_SOUND;
                        notificationManager.notify(notificationId, notification);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
