package tv.passby.live.ui.activities;

import android.content.DialogInterface;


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

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onExitConfirmed(dialog, which);
  }
}
