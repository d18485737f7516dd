/*
 * Pairs a LiveInfoResult fixed at construction with each EMChatRoom emitted later and passes both
 * to onChatRoomCreated, so every item this action receives is matched with that one result.
 */
package tv.passby.live.ui.activities;

import com.hyphenate.chat.EMChatRoom;


import rx.functions.Action1;

import tv.passby.live.result.live.LiveInfoResult;

final class CreateTrainingLiveChatRoomAction implements Action1 {
  private final CreateTrainingLiveActivity activity;
  private final LiveInfoResult result;

  private CreateTrainingLiveChatRoomAction(CreateTrainingLiveActivity activity,
      LiveInfoResult result) {
    this.activity = activity;
    this.result = result;
  }

  public static Action1 create(CreateTrainingLiveActivity activity, LiveInfoResult result) {
    return new CreateTrainingLiveChatRoomAction(activity, result);
  }

  @Override public void call(Object o) {
    // Items that are not EMChatRoom throw ClassCastException.
    activity.onChatRoomCreated(result, (EMChatRoom) o);
  }
}
