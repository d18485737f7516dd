package tv.passby.live.ui.activities;

import android.content.DialogInterface;


import rx.functions.Action1;

import tv.passby.live.entity.LiveInfo;

/**
 * Carries the dialog and password flag from when the request was made into onAccessResult,
 * together with the LiveInfo emitted later.
 */
final class LiveDialogResultAction implements Action1 {
  private final LiveActivity activity;
  private final DialogInterface dialog;
  private final boolean needPassword;

  private LiveDialogResultAction(LiveActivity activity, DialogInterface dialog, boolean needPassword) {
    this.activity = activity;
    this.dialog = dialog;
    this.needPassword = needPassword;
  }

  public static Action1 create(LiveActivity activity, DialogInterface dialog, boolean needPassword) {
    return new LiveDialogResultAction(activity, dialog, needPassword);
  }

  @Override public void call(Object o) {
    activity.onAccessResult(dialog, needPassword, (LiveInfo) o);
  }
}
