/*
 * Casts each emitted item to LiveInfoResult and forwards it to onLiveInfoResult on the captured
 * CreateTrainingLiveActivity.
 */
package tv.passby.live.ui.activities;


import rx.functions.Action1;

import tv.passby.live.result.live.LiveInfoResult;

final class CreateTrainingLiveInfoAction implements Action1 {
  private final CreateTrainingLiveActivity activity;

  private CreateTrainingLiveInfoAction(CreateTrainingLiveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CreateTrainingLiveActivity activity) {
    return new CreateTrainingLiveInfoAction(activity);
  }

  @Override public void call(Object o) {
    // Other item types throw ClassCastException; a null item reaches the activity as null.
    activity.onLiveInfoResult((LiveInfoResult) o);
  }
}
