/*
 * Bridges an RxJava callback for a joined chat room back to CreateLiveActivity, carrying the
 * live-info result fixed when the action was built.
 */
package tv.passby.live.ui.activities;

import com.hyphenate.chat.EMChatRoom;

import rx.functions.Action1;

import tv.passby.live.result.live.LiveInfoResult;

final class CreateLiveChatRoomAction implements Action1 {
  private final CreateLiveActivity activity;
  private final LiveInfoResult result;

  private CreateLiveChatRoomAction(CreateLiveActivity activity, LiveInfoResult result) {
    this.activity = activity;
    this.result = result;
  }

  public static Action1 create(CreateLiveActivity activity, LiveInfoResult result) {
    return new CreateLiveChatRoomAction(activity, result);
  }

  @Override
  public void call(Object o) {
    // The captured result goes first and the emitted item, cast to EMChatRoom, second; any other
    // item type throws ClassCastException.
    activity.onRoomJoined(result, (EMChatRoom) o);
  }
}
