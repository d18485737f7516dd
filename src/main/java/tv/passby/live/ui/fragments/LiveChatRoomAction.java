/*
 * Casts each emitted item to EMChatRoom and passes it to onJoinRoom of the LiveFragment captured
 * by create. A non-EMChatRoom item throws ClassCastException.
 */
package tv.passby.live.ui.fragments;

import com.hyphenate.chat.EMChatRoom;


import rx.functions.Action1;

final class LiveChatRoomAction implements Action1 {
  private final LiveFragment fragment;

  private LiveChatRoomAction(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LiveFragment fragment) {
    return new LiveChatRoomAction(fragment);
  }

  @Override
  public void call(Object chatRoom) {
    fragment.onJoinRoom((EMChatRoom) chatRoom);
  }
}
