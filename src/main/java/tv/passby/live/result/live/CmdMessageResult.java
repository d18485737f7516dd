/*
 * Holds a list of Hyphenate EMMessage objects, set once through the constructor; it has no Result
 * base.
 */
package tv.passby.live.result.live;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public class CmdMessageResult {
    public List<EMMessage> messages;

    public CmdMessageResult(List<EMMessage> messages) {
        this.messages = messages;
    }
}
