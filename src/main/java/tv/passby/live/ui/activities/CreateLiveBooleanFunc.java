package tv.passby.live.ui.activities;

import rx.functions.Func1;

final class CreateLiveBooleanFunc implements Func1 {
  private final CreateLiveActivity activity;

  private CreateLiveBooleanFunc(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(CreateLiveActivity activity) {
    return new CreateLiveBooleanFunc(activity);
  }

  @Override
  public Object call(Object o) {
    return activity.checkCameraPermission((Boolean) o);
  }
}
