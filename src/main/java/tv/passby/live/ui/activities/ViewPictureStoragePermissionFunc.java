/*
 * Mapping step in an Rx chain: casts each item to Boolean, passes it to checkStoragePermission and
 * emits whatever that returns; a non-Boolean item throws ClassCastException.
 */
package tv.passby.live.ui.activities;

import rx.functions.Func1;

final class ViewPictureStoragePermissionFunc implements Func1 {

  private final ViewPictureActivity activity;

  private ViewPictureStoragePermissionFunc(ViewPictureActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(ViewPictureActivity activity) {
    return new ViewPictureStoragePermissionFunc(activity);
  }

  @Override
  public Object call(Object granted) {
    return activity.checkStoragePermission((Boolean)granted);
  }
}
