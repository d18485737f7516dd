// Stand-in for the app's API server: the chat relay (rooms, direct messages, admin commands) behind the chat SDK stand-in.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static stub.server.Store.o;

/** Message log with sequence numbers; every method runs under the server's lock. */
class ChatHub {
    private final Object lock;
    private final List<JsonObject> log = new ArrayList<>();
    private final Map<String, Set<String>> joined = new HashMap<>();
    private long seq, lastTime;

    ChatHub(Object lock) { this.lock = lock; }

    /** Stores a message (seq, time and msgId set here) and wakes waiting polls. */
    long now() { return lastTime = Math.max(lastTime, System.currentTimeMillis()); }

    JsonObject add(JsonObject m) {
        now();
        m.addProperty("seq", ++seq);
        m.addProperty("time", lastTime);
        if (!m.has("msgId") || m.get("msgId").isJsonNull()) m.addProperty("msgId", "m" + seq);
        log.add(m);
        if (log.size() > 5000) log.subList(0, 1000).clear();
        lock.notifyAll();
        return m;
    }

    /** An admin command as LiveFragment/MainActivity read it: string attrs type, id, num, and the key object/array. */
    JsonObject cmd(String to, boolean room, String type, String id, String num, JsonElement key) {
        JsonObject attrs = o("chatCmdSysMessageType", type, "chatCmdSysMessageId", id, "chatCmdSysMessageDataNum", num);
        if (key != null) attrs.add("chatCmdSysMessageDataKey", key);
        return add(o("from", "admin", "to", to, "chatType", room ? "ChatRoom" : "Chat", "type", "CMD",
                "action", "chatCmdSysMessage", "text", "", "attrs", attrs));
    }

    void join(String user, String room) { joined.computeIfAbsent(user, k -> new HashSet<>()).add(room); }

    void leave(String user, String room) { joined.getOrDefault(user, Collections.emptySet()).remove(room); }

    /** Messages after seq `after` addressed to the user or a room it joined, not its own; waits up to waitMs for one. */
    JsonObject poll(String user, long after, long waitMs) throws InterruptedException {
        long until = System.currentTimeMillis() + waitMs;
        JsonArray out = new JsonArray();
        while (true) {
            Set<String> rooms = joined.getOrDefault(user, Collections.emptySet());
            for (JsonObject m : log) {
                if (m.get("seq").getAsLong() <= after || user.equals(str(m, "from"))) continue;
                String to = str(m, "to");
                if (user.equals(to) || rooms.contains(to)) out.add(m);
            }
            long left = until - System.currentTimeMillis();
            if (out.size() > 0 || left <= 0) break;
            lock.wait(left);
        }
        return o("messages", out, "last", seq);
    }

    static String str(JsonObject m, String k) {
        JsonElement e = m.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
