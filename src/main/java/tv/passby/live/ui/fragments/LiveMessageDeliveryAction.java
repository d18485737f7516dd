/*
 * An Action1 that casts each item to EMMessage and passes it to LiveFragment.addMessage.
 * LiveChatMessageAction calls addMessageOnce instead. Other types throw ClassCastException.
 */
package tv.passby.live.ui.fragments;

import com.hyphenate.chat.EMMessage;


import rx.functions.Action1;

final class LiveMessageDeliveryAction implements Action1 {
  private final LiveFragment fragment;

  private LiveMessageDeliveryAction(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LiveFragment fragment) {
    return new LiveMessageDeliveryAction(fragment);
  }

  @Override
  public void call(Object message) {
    fragment.addMessage((EMMessage) message);
  }
}
