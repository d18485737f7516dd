/*
 * Rx Action1 that passes each emitted item, untyped and unchanged, to
 * CreateLiveActivity.onWeixinShared, with no cast or null check.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class CreateLiveWeixinSharedAction implements Action1 {
  private final CreateLiveActivity activity;

  private CreateLiveWeixinSharedAction(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CreateLiveActivity activity) {
    return new CreateLiveWeixinSharedAction(activity);
  }

  @Override
  public void call(Object o) {
    activity.onWeixinShared(o);
  }
}
