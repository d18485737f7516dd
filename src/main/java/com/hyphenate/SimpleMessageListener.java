package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Message listener with empty callbacks, so a listener overrides only the ones it handles.
 */
public abstract class SimpleMessageListener implements EMMessageListener {

    @Override
    public void onMessageReceived(List<EMMessage> list) {
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }
}
