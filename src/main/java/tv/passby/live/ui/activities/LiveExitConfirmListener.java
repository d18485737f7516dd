/*
 * Dialog button listener that forwards the clicked dialog and button index to onExitConfirmed on
 * the captured LiveActivity; it holds no other state.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;


final class LiveExitConfirmListener implements DialogInterface.OnClickListener {
  private final LiveActivity activity;

  private LiveExitConfirmListener(LiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(LiveActivity activity) {
    return new LiveExitConfirmListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onExitConfirmed(dialog, which);
  }
}
