package tv.passby.live.ui.activities;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards the click, with the dialog and button index, to onExitConfirmed on the captured
 * activity.
 */
final class LiveDialogNegativeListener implements DialogInterface.OnClickListener {
  private final LiveActivity activity;

  private LiveDialogNegativeListener(LiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(LiveActivity activity) {
    return new LiveDialogNegativeListener(activity);
  }

  @Override @LambdaForm$Hidden public void onClick(DialogInterface dialog, int which) {
    activity.onExitConfirmed(dialog, which);
  }
}
