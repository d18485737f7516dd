/*
 * Adapts CreateLiveActivity.checkCameraPermission to an Rx Func1: each Boolean item passes through
 * it, and its return value becomes the mapped item.
 */
package tv.passby.live.ui.activities;

import rx.functions.Func1;

final class CreateLiveCameraPermissionFunc implements Func1 {
  private final CreateLiveActivity activity;

  private CreateLiveCameraPermissionFunc(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(CreateLiveActivity activity) {
    return new CreateLiveCameraPermissionFunc(activity);
  }

  @Override
  public Object call(Object o) {
    // An item that is not a Boolean throws ClassCastException here.
    return activity.checkCameraPermission((Boolean) o);
  }
}
