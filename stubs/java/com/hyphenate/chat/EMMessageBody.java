// Stand-in for the Easemob chat SDK's EMMessageBody: the body of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
