package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Forwards the permission dialog's button click to the activity, passing the dialog and the index
 * unchanged.
 */
final class ViewPicturePermissionSettingsListener implements DialogInterface.OnClickListener {
  private final ViewPictureActivity activity;

  private ViewPicturePermissionSettingsListener(ViewPictureActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(ViewPictureActivity activity) {
    return new ViewPicturePermissionSettingsListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onPermissionDialogConfirm(dialog, which);
  }
}
