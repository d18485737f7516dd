// Stand-in for the Easemob chat SDK's EMChatRoomManager: joins and leaves rooms on the chat server stand-in.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.util.EMLog;

import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EMChatRoomManager {
    private final Set<String> joined = new CopyOnWriteArraySet<>();

    EMChatRoomManager() {
    }

    /** Joins on the SDK thread; the callback runs there too. */
    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        EMClient client = EMClient.getInstance();
        client.executor.execute(() -> {
            String user = client.getCurrentUser();
            if (user == null) {
                callback.onError(201, "not logged in");
                return;
            }
            try {
                JSONObject reply = EMClient.call("chat/join", "user=" + EMClient.enc(user) + "&room=" + EMClient.enc(roomId), null);
                JSONObject room = reply.optJSONObject("room");
                if (!reply.optBoolean("ok") || room == null) {
                    callback.onError(1, reply.optString("error", "cannot join " + roomId));
                    return;
                }
                joined.add(roomId);
                callback.onSuccess(new EMChatRoom(room.optString("id", roomId), room.optString("name"), room.optString("owner")));
            } catch (Exception e) {
                // Every exception from the call is reported as 300 here, while the Easemob SDK
                // gives different codes for different failures.
                callback.onError(300, String.valueOf(e));
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        EMClient client = EMClient.getInstance();
        client.executor.execute(() -> {
            String user = client.getCurrentUser();
            joined.remove(roomId);
            if (user != null) leave(user, roomId);
        });
    }

    void leaveAll(String user) {
        for (String roomId : joined) leave(user, roomId);
        joined.clear();
    }

    private void leave(String user, String roomId) {
        try {
            EMClient.call("chat/leave", "user=" + EMClient.enc(user) + "&room=" + EMClient.enc(roomId), null);
        } catch (Exception e) {
            EMLog.d(EMClient.TAG, "leave failed: " + e);
        }
    }
}
