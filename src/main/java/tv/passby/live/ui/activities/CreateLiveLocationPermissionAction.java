/*
 * Rx Action1 that hands each Boolean item to CreateLiveActivity.onLocationPermission; other item
 * types throw ClassCastException, and a null arrives as null.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class CreateLiveLocationPermissionAction implements Action1 {
  private final CreateLiveActivity activity;

  private CreateLiveLocationPermissionAction(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CreateLiveActivity activity) {
    return new CreateLiveLocationPermissionAction(activity);
  }

  @Override
  public void call(Object o) {
    activity.onLocationPermission((Boolean) o);
  }
}
