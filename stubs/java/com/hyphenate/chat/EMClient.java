// Stand-in for the Easemob chat SDK's EMClient: the chat session, kept over the chat server stand-in's HTTP endpoints.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.EMLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls run in order on one SDK thread, which also runs the callbacks. While a user is logged in, a
 * daemon thread polls chat/poll every 300 ms and hands new messages to the chat manager. The
 * session is kept in the app's preferences, so it is resumed by init after a restart.
 */
public class EMClient {
    static final String TAG = "EMClient";
    private static final EMClient instance = new EMClient();

    final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "em-sdk");
        thread.setDaemon(true);
        return thread;
    });
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private EMOptions options;
    private SharedPreferences session;
    private volatile String currentUser;
    private volatile Thread poller;
    private volatile boolean connected;
    private volatile String sessionId = "";

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void init(Context context, EMOptions options) {
        this.options = options;
        session = context.getSharedPreferences("em_session", Context.MODE_PRIVATE);
        currentUser = session.getString("user", null);
        startPolling(currentUser, -1);
    }

    public void setDebugMode(boolean debugMode) {
        EMLog.debugMode = debugMode;
    }

    public EMOptions getChatConfig() {
        return options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    /** Checks the account with the server; on success the session starts with the messages sent from now on. */
    public void login(String user, String password, EMCallBack callback) {
        executor.execute(() -> {
            try {
                JSONObject reply = call("chat/login", "user=" + enc(user) + "&password=" + enc(password), null);
                if (!reply.optBoolean("ok")) {
                    callback.onError(202, reply.optString("error", "authentication failed"));
                    return;
                }
                sessionId = reply.optString("session");
                long last = call("chat/poll", "user=" + enc(user) + "&after=0", null).optLong("last");
                synchronized (this) {
                    currentUser = user;
                    if (session != null) session.edit().putString("user", user).apply();
                    startPolling(user, last);
                }
                callback.onSuccess();
            } catch (Exception e) {
                callback.onError(300, String.valueOf(e));
            }
        });
    }

    /** Leaves the joined rooms and ends the session. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        // The unbindToken argument is ignored in this stub, whereas the real SDK uses it to decide
        // whether the device's push token is unbound from the account on logout.
        executor.execute(() -> {
            String user = currentUser;
            endSession();
            if (user != null) chatroomManager.leaveAll(user);
            callback.onSuccess();
        });
    }

    synchronized void endSession() {
        currentUser = null;
        connected = false;
        if (session != null) session.edit().remove("user").apply();
        startPolling(null, -1);
    }

    /** Stops the running poller and, for a user, starts one after seq {@code last} (-1: skip what is queued). */
    private synchronized void startPolling(String user, long last) {
        poller = null;
        if (user == null) return;
        Thread thread = new Thread(() -> poll(user, last), "em-poller");
        thread.setDaemon(true);
        poller = thread;
        thread.start();
    }

    private void poll(String user, long last) {
        String session = sessionId;
        while (poller == Thread.currentThread()) {
            try {
                JSONObject reply = call("chat/poll", "user=" + enc(user) + "&after=" + Math.max(last, 0) + "&session=" + session, null);
                String error = reply.optString("error");
                if (poller != Thread.currentThread()) return;
                if (error.equals("conflict") || error.equals("removed")) {
                    endSession();
                    notifyConnection(false, error.equals("conflict") ? 206 : 207);
                    return;
                }
                if (last >= 0) chatManager.deliver(reply.optJSONArray("messages"));
                last = reply.optLong("last", Math.max(last, 0));
                if (!connected) notifyConnection(true, 0);
            } catch (Exception e) {
                EMLog.d(TAG, "poll failed: " + e);
                if (connected) notifyConnection(false, 300);
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void notifyConnection(boolean connected, int error) {
        this.connected = connected;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EMConnectionListener listener : connectionListeners) {
                if (connected) listener.onConnected();
                else listener.onDisconnected(error);
            }
        });
    }

    static String enc(String value) throws Exception {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /** GET base+path?query, or POST body when it is not null; answers the reply's JSON. */
    static JSONObject call(String path, String query, JSONObject body) throws Exception {
        String base = System.getProperty("api.base.url", "https://api.streaming.example/");
        URL url = new URL(base + (base.endsWith("/") ? "" : "/") + path + (query != null ? "?" + query : ""));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                if (code >= 400 && bytes.size() == 0) throw new java.io.IOException("HTTP " + code + " for " + path);
                return new JSONObject(bytes.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }
}
