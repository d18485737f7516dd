/*
 * An RxJava Action1 that casts each item to EMMessage and hands it to addMessageOnce on the
 * LiveFragment given to create. Other types throw ClassCastException.
 */
package tv.passby.live.ui.fragments;

import com.hyphenate.chat.EMMessage;


import rx.functions.Action1;

final class LiveChatMessageAction implements Action1 {
  private final LiveFragment fragment;

  private LiveChatMessageAction(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LiveFragment fragment) {
    return new LiveChatMessageAction(fragment);
  }

  @Override
  public void call(Object message) {
    fragment.addMessageOnce((EMMessage) message);
  }
}
