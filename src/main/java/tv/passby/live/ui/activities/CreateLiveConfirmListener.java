package tv.passby.live.ui.activities;

import android.content.DialogInterface;

final class CreateLiveConfirmListener implements DialogInterface.OnClickListener {
  private final CreateLiveActivity activity;

  private CreateLiveConfirmListener(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(CreateLiveActivity activity) {
    return new CreateLiveConfirmListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onCameraSettings(dialog, which);
  }
}
