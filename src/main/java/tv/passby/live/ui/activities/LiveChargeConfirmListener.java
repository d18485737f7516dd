/*
 * Dialog button listener that forwards the LiveInfo captured at creation, with the clicked dialog
 * and button index, to onChargeConfirmed on the captured LiveActivity.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;


import tv.passby.live.entity.LiveInfo;

final class LiveChargeConfirmListener implements DialogInterface.OnClickListener {
  private final LiveActivity activity;
  private final LiveInfo info;

  private LiveChargeConfirmListener(LiveActivity activity, LiveInfo info) {
    this.activity = activity;
    this.info = info;
  }

  public static DialogInterface.OnClickListener create(LiveActivity activity, LiveInfo info) {
    return new LiveChargeConfirmListener(activity, info);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    // which is the button index Android reports for this click.
    activity.onChargeConfirmed(info, dialog, which);
  }
}
