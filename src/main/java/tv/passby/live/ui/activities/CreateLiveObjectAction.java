package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class CreateLiveObjectAction implements Action1 {
  private final CreateLiveActivity activity;

  private CreateLiveObjectAction(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CreateLiveActivity activity) {
    return new CreateLiveObjectAction(activity);
  }

  @Override
  public void call(Object o) {
    activity.onWeiboShared(o);
  }
}
