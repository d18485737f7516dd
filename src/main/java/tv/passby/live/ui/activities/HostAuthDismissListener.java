package tv.passby.live.ui.activities;

import android.content.DialogInterface;


/**
 * Calls onAuthDialogDismissed with the dismissed dialog. One instance per activity, since it
 * holds that activity.
 */
final class HostAuthDismissListener implements DialogInterface.OnDismissListener {
  private final HostAuthActivity activity;

  private HostAuthDismissListener(HostAuthActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnDismissListener create(HostAuthActivity activity) {
    return new HostAuthDismissListener(activity);
  }

  @Override public void onDismiss(DialogInterface dialog) {
    activity.onAuthDialogDismissed(dialog);
  }
}
