/*
 * Dialog click handler that passes the dialog and the index of the pressed button, unchanged, to
 * CreateLiveActivity.onLocationSettings; create returns it as the plain interface type.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;

final class CreateLiveLocationSettingsListener implements DialogInterface.OnClickListener {
  private final CreateLiveActivity activity;

  private CreateLiveLocationSettingsListener(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(CreateLiveActivity activity) {
    return new CreateLiveLocationSettingsListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onLocationSettings(dialog, which);
  }
}
