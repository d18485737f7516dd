package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Forwards option dialog clicks to the activity, passing the dialog and the clicked item index
 * unchanged.
 */
final class ViewPictureDialogListener implements DialogInterface.OnClickListener {
  private final ViewPictureActivity activity;

  private ViewPictureDialogListener(ViewPictureActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(ViewPictureActivity activity) {
    return new ViewPictureDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onPermissionDialogConfirm(dialog, which);
  }
}
