/*
 * Dialog button listener that forwards the clicked dialog and button index to onTopUpClicked on
 * the captured LiveActivity; it holds no other state.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;


final class LiveTopUpClickListener implements DialogInterface.OnClickListener {
  private final LiveActivity activity;

  private LiveTopUpClickListener(LiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(LiveActivity activity) {
    return new LiveTopUpClickListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onTopUpClicked(dialog, which);
  }
}
