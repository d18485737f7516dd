/*
 * View click listener that captures a LiveActivity, an AlertDialog and a LiveInfo at creation and
 * hands all three, plus the clicked view, to onChargeLayoutClicked.
 */
package tv.passby.live.ui.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;

import tv.passby.live.entity.LiveInfo;

final class LiveChargeClickListener implements View.OnClickListener {
  private final LiveActivity activity;
  private final AlertDialog dialog;
  private final LiveInfo info;

  private LiveChargeClickListener(LiveActivity activity, AlertDialog dialog,
      LiveInfo info) {
    this.activity = activity;
    this.dialog = dialog;
    this.info = info;
  }

  public static View.OnClickListener create(LiveActivity activity, AlertDialog dialog,
      LiveInfo info) {
    return new LiveChargeClickListener(activity, dialog, info);
  }

  @Override public void onClick(View view) {
    // The dialog and info are the ones fixed when the listener was built, not looked up at click
    // time.
    activity.onChargeLayoutClicked(dialog, info, view);
  }
}
