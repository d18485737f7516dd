/*
 * Click handler bound to one AlertDialog; on each click it calls the static
 * CreateTrainingLiveActivity.onInputSubmitted with that dialog and the clicked view.
 */
package tv.passby.live.ui.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class CreateTrainingDialogClickListener implements View.OnClickListener {
  /**
   * No activity reference is kept, since the target method is static.
   */
  private final AlertDialog dialog;

  private CreateTrainingDialogClickListener(AlertDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(AlertDialog dialog) {
    return new CreateTrainingDialogClickListener(dialog);
  }

  @Override
  public void onClick(View view) {
    CreateTrainingLiveActivity.onInputSubmitted(dialog, view);
  }
}
