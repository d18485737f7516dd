/*
 * Forwards a dialog button click to the live screen's onKeepLiveConfirmed, with the dialog and
 * button index passed through unchanged.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;


final class LiveKeepLiveConfirmListener implements DialogInterface.OnClickListener {
  private final LiveActivity activity;

  private LiveKeepLiveConfirmListener(LiveActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call builds a new listener bound to the given activity.
   */
  public static DialogInterface.OnClickListener create(LiveActivity activity) {
    return new LiveKeepLiveConfirmListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onKeepLiveConfirmed(dialog, which);
  }
}
