package tv.passby.live.ui.activities;

import android.support.v7.app.AlertDialog;

import rx.functions.Action1;

import tv.passby.live.entity.LiveInfo;

final class PlayerVerifyResultAction implements Action1 {

  private final PlayerActivity activity;

  private final AlertDialog dialog;

  /**
   * Fixed at creation and handed to handleVerifyResult unchanged, with the dialog, for every
   * LiveInfo this action receives.
   */
  private final boolean flag;

  private PlayerVerifyResultAction(PlayerActivity activity, AlertDialog dialog, boolean flag) {
    this.activity = activity;
    this.dialog = dialog;
    this.flag = flag;
  }

  public static Action1 create(PlayerActivity activity, AlertDialog dialog, boolean flag) {
    return new PlayerVerifyResultAction(activity, dialog, flag);
  }

  @Override
  public void call(Object info) {
    activity.handleVerifyResult(dialog, flag, (LiveInfo)info);
  }
}
