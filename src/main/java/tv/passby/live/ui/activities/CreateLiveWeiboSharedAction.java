/*
 * Rx Action1 that passes each emitted item, untyped and unchanged, to
 * CreateLiveActivity.onWeiboShared, with no cast or null check.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class CreateLiveWeiboSharedAction implements Action1 {
  private final CreateLiveActivity activity;

  private CreateLiveWeiboSharedAction(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CreateLiveActivity activity) {
    return new CreateLiveWeiboSharedAction(activity);
  }

  @Override
  public void call(Object o) {
    activity.onWeiboShared(o);
  }
}
