package tv.passby.live.ui.activities;


import rx.functions.Action1;

import unnamed.SafeParamMap;

/**
 * Passes the SafeParamMap captured at creation, plus each emitted Boolean, to onStatusChecked. The
 * same map is reused for every emission.
 */
final class CreateTrainingLiveStatusAction implements Action1 {
  private final CreateTrainingLiveActivity activity;
  private final SafeParamMap result;

  private CreateTrainingLiveStatusAction(CreateTrainingLiveActivity activity, SafeParamMap result) {
    this.activity = activity;
    this.result = result;
  }

  public static Action1 create(CreateTrainingLiveActivity activity, SafeParamMap result) {
    return new CreateTrainingLiveStatusAction(activity, result);
  }

  @Override public void call(Object o) {
    activity.onStatusChecked(result, (Boolean) o);
  }
}
