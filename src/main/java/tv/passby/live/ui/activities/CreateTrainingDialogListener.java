/*
 * Dialog button listener that forwards the dialog and the pressed button index to
 * CreateTrainingLiveActivity.onTrainingDialogClick.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;

final class CreateTrainingDialogListener implements DialogInterface.OnClickListener {
  private final CreateTrainingLiveActivity activity;

  private CreateTrainingDialogListener(CreateTrainingLiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(CreateTrainingLiveActivity activity) {
    return new CreateTrainingDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is passed unchanged, so depending on the dialog it may be a negative DialogInterface
    // button constant or a list item position.
    activity.onTrainingDialogClick(dialog, which);
  }
}
