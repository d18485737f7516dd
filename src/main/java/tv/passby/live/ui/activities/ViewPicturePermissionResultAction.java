package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class ViewPicturePermissionResultAction implements Action1 {

  private final ViewPictureActivity activity;

  private final byte[] data;

  private final String path;

  /**
   * Takes data before path, unlike ViewPictureSubscribeFunction; onPermissionResult gets them in this
   * order plus the permission flag.
   */
  private ViewPicturePermissionResultAction(ViewPictureActivity activity, byte[] data, String path) {
    this.activity = activity;
    this.data = data;
    this.path = path;
  }

  public static Action1 create(ViewPictureActivity activity, byte[] data, String path) {
    return new ViewPicturePermissionResultAction(activity, data, path);
  }

  @Override
  public void call(Object granted) {
    this.activity.onPermissionResult(this.data, this.path, (Boolean)granted);
  }
}
