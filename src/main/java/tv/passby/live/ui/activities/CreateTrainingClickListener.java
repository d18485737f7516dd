/*
 * Click handler that sends the clicked view, along with a SafeParamMap captured at construction,
 * to CreateTrainingLiveActivity.onParamsClick.
 */
package tv.passby.live.ui.activities;

import android.view.View;

import unnamed.SafeParamMap;

final class CreateTrainingClickListener implements View.OnClickListener {
  private final CreateTrainingLiveActivity activity;
  /**
   * Fixed per listener, so views that need different parameters each need their own instance from
   * create.
   */
  private final SafeParamMap holder;

  private CreateTrainingClickListener(CreateTrainingLiveActivity activity, SafeParamMap holder) {
    this.activity = activity;
    this.holder = holder;
  }

  public static View.OnClickListener create(CreateTrainingLiveActivity activity,
      SafeParamMap holder) {
    return new CreateTrainingClickListener(activity, holder);
  }

  @Override
  public void onClick(View view) {
    // The captured map goes first and the clicked view second.
    activity.onParamsClick(holder, view);
  }
}
