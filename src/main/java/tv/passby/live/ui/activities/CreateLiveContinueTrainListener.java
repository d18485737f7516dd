/*
 * Dialog click handler that passes the dialog and the index of the pressed button, unchanged, to
 * CreateLiveActivity.onContinueTrain; create returns it as the plain interface type.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;

final class CreateLiveContinueTrainListener implements DialogInterface.OnClickListener {
  private final CreateLiveActivity activity;

  private CreateLiveContinueTrainListener(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(CreateLiveActivity activity) {
    return new CreateLiveContinueTrainListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onContinueTrain(dialog, which);
  }
}
