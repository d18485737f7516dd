/*
 * When its dialog is dismissed, passes the LiveInfo captured at creation and that dialog to
 * onInsufficientBalanceCancelled on the captured LiveActivity.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;


import tv.passby.live.entity.LiveInfo;

final class LiveDialogDismissListener implements DialogInterface.OnDismissListener {
  private final LiveActivity activity;
  private final LiveInfo info;

  private LiveDialogDismissListener(LiveActivity activity, LiveInfo info) {
    this.activity = activity;
    this.info = info;
  }

  public static DialogInterface.OnDismissListener create(LiveActivity activity, LiveInfo info) {
    return new LiveDialogDismissListener(activity, info);
  }

  @Override public void onDismiss(DialogInterface dialog) {
    // Runs on any dismissal of the dialog, whichever way it was closed.
    activity.onInsufficientBalanceCancelled(info, dialog);
  }
}
