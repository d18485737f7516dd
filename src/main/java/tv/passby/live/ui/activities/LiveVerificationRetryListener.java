package tv.passby.live.ui.activities;

import android.content.DialogInterface;


import tv.passby.live.entity.LiveInfo;

/**
 * Captures the LiveInfo and a confirmed flag when it is built, and passes both with the dialog and
 * button index to onVerificationRetry.
 */
final class LiveVerificationRetryListener implements DialogInterface.OnClickListener {
  private final LiveActivity activity;
  private final LiveInfo info;
  private final boolean confirmed;

  private LiveVerificationRetryListener(LiveActivity activity, LiveInfo info, boolean confirmed) {
    this.activity = activity;
    this.info = info;
    this.confirmed = confirmed;
  }

  public static DialogInterface.OnClickListener create(LiveActivity activity, LiveInfo info,
      boolean confirmed) {
    return new LiveVerificationRetryListener(activity, info, confirmed);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onVerificationRetry(info, confirmed, dialog, which);
  }
}
