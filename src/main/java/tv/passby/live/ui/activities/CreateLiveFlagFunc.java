package tv.passby.live.ui.activities;

import rx.functions.Func1;

final class CreateLiveFlagFunc implements Func1 {
  private final CreateLiveActivity activity;

  private CreateLiveFlagFunc(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(CreateLiveActivity activity) {
    return new CreateLiveFlagFunc(activity);
  }

  @Override
  public Object call(Object o) {
    return activity.checkLocationPermission((Boolean) o);
  }
}
