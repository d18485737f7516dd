package tv.passby.live.ui.activities;

import android.content.DialogInterface;

import tv.passby.live.entity.LiveInfo;

final class PlayerDialogDismissListener implements DialogInterface.OnDismissListener {

  private final PlayerActivity activity;

  /**
   * Captured at creation, so onPayDialogDismiss receives this LiveInfo even if the activity has
   * loaded newer info since.
   */
  private final LiveInfo info;

  private PlayerDialogDismissListener(PlayerActivity activity, LiveInfo info) {
    this.activity = activity;
    this.info = info;
  }

  public static DialogInterface.OnDismissListener create(PlayerActivity activity, LiveInfo info) {
    return new PlayerDialogDismissListener(activity, info);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    activity.onPayDialogDismiss(info, dialog);
  }
}
