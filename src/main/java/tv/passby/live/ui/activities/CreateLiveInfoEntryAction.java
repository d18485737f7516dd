/*
 * Forwards each emitted LiveInfo entry to CreateLiveActivity.onTrainingStatus, holding only the
 * activity reference.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.entity.LiveInfo;

final class CreateLiveInfoEntryAction implements Action1 {
  private final CreateLiveActivity activity;

  private CreateLiveInfoEntryAction(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CreateLiveActivity activity) {
    return new CreateLiveInfoEntryAction(activity);
  }

  @Override
  public void call(Object o) {
    // A non-LiveInfo emission fails at this cast with ClassCastException.
    activity.onTrainingStatus((LiveInfo) o);
  }
}
