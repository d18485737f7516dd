/*
 * Holds a list of EMMessage objects given to the constructor; it has the same shape as
 * CmdMessageResult and no Result base.
 */
package tv.passby.live.result.live;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public class MessageResult {
    public List<EMMessage> messages;

    public MessageResult(List<EMMessage> messages) {
        this.messages = messages;
    }
}
