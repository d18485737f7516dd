package tv.passby.live.ui.activities;

import android.view.View;

final class CreateTrainingDialogClickListener implements View.OnClickListener {
  /**
   * Holds the dialog object, not an activity, and passes it with the view to a static
   * CreateTrainingLiveActivity method.
   */
  private final android.support.v7.app.b dialog;

  private CreateTrainingDialogClickListener(android.support.v7.app.b dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(android.support.v7.app.b dialog) {
    return new CreateTrainingDialogClickListener(dialog);
  }

  @Override
  public void onClick(View view) {
    CreateTrainingLiveActivity.access$3100(dialog, view);
  }
}
