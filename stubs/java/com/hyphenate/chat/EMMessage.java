// Stand-in for the Easemob chat SDK's EMMessage: a TXT or CMD message with its attributes, as the chat server stand-in carries it.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Messages come either from createTxtSendMessage, which stamps a fresh id, the current user and
 * the clock, or from fromJson, which reads any type but CMD as TXT; toJson writes the same keys
 * back. The JSON getters also parse an attribute stored as a string.
 */
public class EMMessage {
    /**
     * Only TXT and CMD exist in this stub; the Easemob SDK also has image, video, location, voice
     * and file types.
     */
    public enum Type {TXT, CMD}

    /**
     * This stub has no GroupChat, which the Easemob SDK offers.
     */
    public enum ChatType {Chat, ChatRoom}

    private final Type type;
    private final EMMessageBody body;
    private final JSONObject attrs;
    String msgId, from, to;
    long msgTime;
    private ChatType chatType = ChatType.Chat;

    private EMMessage(Type type, EMMessageBody body, JSONObject attrs) {
        this.type = type;
        this.body = body;
        this.attrs = attrs;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage(Type.TXT, new EMTextMessageBody(content), new JSONObject());
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    static EMMessage fromJson(JSONObject json) {
        boolean cmd = "CMD".equals(json.optString("type"));
        JSONObject attrs = json.optJSONObject("attrs");
        EMMessage message = new EMMessage(cmd ? Type.CMD : Type.TXT, cmd ? new EMCmdMessageBody(json.optString("action"))
                : new EMTextMessageBody(json.optString("text")), attrs != null ? attrs : new JSONObject());
        message.msgId = json.optString("msgId");
        message.from = json.optString("from");
        message.to = json.optString("to");
        message.msgTime = json.optLong("time");
        message.chatType = "ChatRoom".equals(json.optString("chatType")) ? ChatType.ChatRoom : ChatType.Chat;
        return message;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("msgId", msgId).put("from", from).put("to", to)
                .put("chatType", chatType.name()).put("type", type.name()).put("time", msgTime).put("attrs", attrs);
        return body instanceof EMTextMessageBody ? json.put("text", ((EMTextMessageBody) body).getMessage())
                : json.put("action", ((EMCmdMessageBody) body).action());
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String name, int value) {
        put(name, value);
    }

    /** Keeps a copy, as the object may change before the message is sent. */
    public void setAttribute(String name, JSONObject value) {
        try {
            put(name, new JSONObject(value.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void put(String name, Object value) {
        try {
            attrs.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public int getIntAttribute(String name, int defaultValue) {
        return attrs.optInt(name, defaultValue);
    }

    /** A number or JSON attribute comes back as its text. */
    public String getStringAttribute(String name, String defaultValue) {
        return attrs.has(name) ? attrs.optString(name) : defaultValue;
    }

    public JSONObject getJSONObjectAttribute(String name) throws HyphenateException {
        Object value = jsonAttribute(name);
        if (value instanceof JSONObject) return (JSONObject) value;
        throw new HyphenateException(1, "attribute " + name + " is not a JSON object");
    }

    public JSONArray getJSONArrayAttribute(String name) throws HyphenateException {
        Object value = jsonAttribute(name);
        if (value instanceof JSONArray) return (JSONArray) value;
        throw new HyphenateException(1, "attribute " + name + " is not a JSON array");
    }

    private Object jsonAttribute(String name) throws HyphenateException {
        Object value = attrs.opt(name);
        if (value == null) throw new HyphenateException(1, "attribute " + name + " not found");
        try {
            return value instanceof String ? new org.json.JSONTokener((String) value).nextValue() : value;
        } catch (JSONException e) {
            throw new HyphenateException(1, e.getMessage());
        }
    }
}
