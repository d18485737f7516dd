/*
 * Holds a SafeParamMap captured at creation and passes it, with each emitted Boolean, to
 * onStatusChecked, so the later status answer arrives alongside the params that were current when
 * the action was built.
 */
package tv.passby.live.ui.activities;


import rx.functions.Action1;

import unnamed.SafeParamMap;

final class CreateTrainingLiveStatusAction implements Action1 {
  private final CreateTrainingLiveActivity activity;
  private final SafeParamMap params;

  private CreateTrainingLiveStatusAction(CreateTrainingLiveActivity activity, SafeParamMap params) {
    this.activity = activity;
    this.params = params;
  }

  public static Action1 create(CreateTrainingLiveActivity activity, SafeParamMap params) {
    return new CreateTrainingLiveStatusAction(activity, params);
  }

  @Override public void call(Object o) {
    // Non-Boolean items fail the cast.
    activity.onStatusChecked(params, (Boolean) o);
  }
}
