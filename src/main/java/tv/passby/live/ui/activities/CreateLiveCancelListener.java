package tv.passby.live.ui.activities;

import android.content.DialogInterface;

final class CreateLiveCancelListener implements DialogInterface.OnClickListener {
  private final CreateLiveActivity activity;

  private CreateLiveCancelListener(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(CreateLiveActivity activity) {
    return new CreateLiveCancelListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onNewTrain(dialog, which);
  }
}
