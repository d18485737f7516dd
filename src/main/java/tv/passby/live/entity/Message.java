/*
 * Wraps a chat-room item, either a system notice or an EMMessage whose sender, gift and color id
 * come from extension attributes; the gift is parsed on first request and then cached.
 */
package tv.passby.live.entity;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

import unnamed.JsonParser;

public class Message implements IMessage {
    private EMMessage emMessage;
    private int type;
    private User user;
    private Gift gift;
    private SysMsg sysMsg;
    private String text;

    /**
     * System notice of type 1 with no EMMessage; getGift and getMessage need one, while getColorId
     * falls back to "0".
     */
    public Message(SysMsg sysMsg) {
        this.sysMsg = sysMsg;
        this.type = 1;
    }

    public Message(EMMessage emMessage, int type) {
        this.emMessage = emMessage;
        this.type = type;
        try {
            // Sender details come from the "extMsgUserInfo" attribute; if reading it throws
            // HyphenateException, user stays null.
            JSONObject userObj = emMessage.getJSONObjectAttribute("extMsgUserInfo");
            this.user = new User(userObj);
        } catch (HyphenateException e) {

        }
    }

    public Message(User user, EMMessage emMessage) {
        this.user = user;
        this.emMessage = emMessage;
    }

    public Message(User user, EMMessage emMessage, Gift gift) {
        this(user, emMessage);
        this.gift = gift;
    }

    @Override

    public User getUser() {
        return user;
    }

    @Override
    public Gift getGift() {
        if (gift != null) return gift;
        // The empty default makes a missing attribute skip parsing, so the result stays null and
        // is read again on the next call.
        String giftStr = emMessage.getStringAttribute("extMsgDetailInfo", "");
        // 礼物消息
        if (!TextUtils.isEmpty(giftStr)) {
            gift = JsonParser.parseGift(giftStr);
        }
        return gift;
    }

    @Override
    public SysMsg getSysMsg() {
        return sysMsg;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getMessage() {
        // The cast assumes a text body; the method returns "" instead of null when the body or its
        // text is missing.
        EMTextMessageBody textMessageBody = (EMTextMessageBody) emMessage.getBody();
        if (textMessageBody == null) {
            return "";
        }
        if (textMessageBody.getMessage() == null) {
            return "";

        }
        return textMessageBody.getMessage();
    }

    @Override
    public String getColorId() {
        try {
            // Reads the same "extMsgDetailInfo" key as getGift, here as a JSON object; any failure
            // prints a stack trace and yields "0".
            JSONObject light = emMessage.getJSONObjectAttribute("extMsgDetailInfo");
            return light.optString("extPraiseInfoPraiseId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }
}
