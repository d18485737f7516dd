/*
 * Dialog button listener that forwards the clicked dialog and button index to onKeepLiveCancelled
 * on the captured LiveActivity; it holds no other state.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;


final class LiveKeepLiveCancelListener implements DialogInterface.OnClickListener {
  private final LiveActivity activity;

  private LiveKeepLiveCancelListener(LiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(LiveActivity activity) {
    return new LiveKeepLiveCancelListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onKeepLiveCancelled(dialog, which);
  }
}
