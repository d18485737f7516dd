/*
 * Adapts CreateLiveActivity.checkLocationPermission to an Rx Func1: each Boolean item passes
 * through it, and its return value becomes the mapped item.
 */
package tv.passby.live.ui.activities;

import rx.functions.Func1;

final class CreateLiveLocationPermissionFunc implements Func1 {
  private final CreateLiveActivity activity;

  private CreateLiveLocationPermissionFunc(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(CreateLiveActivity activity) {
    return new CreateLiveLocationPermissionFunc(activity);
  }

  @Override
  public Object call(Object o) {
    return activity.checkLocationPermission((Boolean) o);
  }
}
