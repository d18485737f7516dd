package tv.passby.live.ui.activities;

import android.content.DialogInterface;

final class CreateLiveDismissListener implements DialogInterface.OnClickListener {
  private final CreateLiveActivity activity;

  private CreateLiveDismissListener(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(CreateLiveActivity activity) {
    return new CreateLiveDismissListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onContinueTrain(dialog, which);
  }
}
