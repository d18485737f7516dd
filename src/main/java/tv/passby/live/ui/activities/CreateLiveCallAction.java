package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class CreateLiveCallAction implements Action1 {
  private final CreateLiveActivity activity;

  private CreateLiveCallAction(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CreateLiveActivity activity) {
    return new CreateLiveCallAction(activity);
  }

  @Override
  public void call(Object o) {
    activity.onWeixinShared(o);
  }
}
