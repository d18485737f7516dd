package tv.passby.live.ui.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;

import tv.passby.live.entity.LiveInfo;

/**
 * Binds one LiveInfo and dialog at creation; a click reports those, so a dialog built for new
 * info needs a new listener.
 */
final class PlayerChargeClickListener implements View.OnClickListener {

  private final PlayerActivity activity;

  private final LiveInfo info;

  private final AlertDialog dialog;

  private PlayerChargeClickListener(PlayerActivity activity, LiveInfo info, AlertDialog dialog) {
    this.activity = activity;
    this.info = info;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(PlayerActivity activity, LiveInfo info,
      AlertDialog dialog) {
    return new PlayerChargeClickListener(activity, info, dialog);
  }

  @Override
  public void onClick(View view) {
    activity.onClickCharge(info, dialog, view);
  }
}
