// Stand-in for the Easemob chat SDK's EMChatManager: sends messages to the chat server stand-in and hands received ones to the listeners.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;
import com.hyphenate.util.EMLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Sends on the SDK thread; the server stamps seq and time. */
    public void sendMessage(EMMessage message) {
        EMClient client = EMClient.getInstance();
        client.executor.execute(() -> {
            try {
                if (message.from == null) message.from = client.getCurrentUser();
                JSONObject reply = EMClient.call("chat/send", null, message.toJson());
                if (!reply.optBoolean("ok")) EMLog.d(EMClient.TAG, "send refused: " + reply.optString("error"));
                message.msgTime = reply.optLong("time", message.msgTime);
            } catch (Exception e) {
                EMLog.d(EMClient.TAG, "send failed: " + e);
            }
        });
    }

    /** Posts TXT messages to onMessageReceived and CMD ones to onCmdMessageReceived, on the main thread. */
    void deliver(JSONArray array) {
        List<EMMessage> messages = new ArrayList<>(), cmdMessages = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            EMMessage message = EMMessage.fromJson(array.optJSONObject(i));
            (message.getType() == EMMessage.Type.CMD ? cmdMessages : messages).add(message);
        }
        if (messages.isEmpty() && cmdMessages.isEmpty()) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EMMessageListener listener : listeners) {
                if (!messages.isEmpty()) listener.onMessageReceived(messages);
                if (!cmdMessages.isEmpty()) listener.onCmdMessageReceived(cmdMessages);
            }
        });
    }
}
