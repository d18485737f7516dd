package tv.passby.live.ui.activities;

import android.content.DialogInterface;


import tv.passby.live.entity.LiveInfo;

/**
 * Captures the LiveInfo and a password flag when it is built, and passes both with the dialog and
 * button index to onVerificationRetry.
 */
final class LiveVerificationRetryListener implements DialogInterface.OnClickListener {
  private final LiveActivity activity;
  private final LiveInfo info;
  private final boolean hasPassword;

  private LiveVerificationRetryListener(LiveActivity activity, LiveInfo info, boolean hasPassword) {
    this.activity = activity;
    this.info = info;
    this.hasPassword = hasPassword;
  }

  public static DialogInterface.OnClickListener create(LiveActivity activity, LiveInfo info,
      boolean hasPassword) {
    return new LiveVerificationRetryListener(activity, info, hasPassword);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onVerificationRetry(info, hasPassword, dialog, which);
  }
}
