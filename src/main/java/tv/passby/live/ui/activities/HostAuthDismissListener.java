package tv.passby.live.ui.activities;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Calls onDismissed with the dismissed dialog. One instance per activity, since it holds that
 * activity.
 */
final class HostAuthDismissListener implements DialogInterface.OnDismissListener {
  private final HostAuthActivity activity;

  private HostAuthDismissListener(HostAuthActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnDismissListener create(HostAuthActivity activity) {
    return new HostAuthDismissListener(activity);
  }

  @Override @LambdaForm$Hidden public void onDismiss(DialogInterface dialog) {
    activity.onDismissed(dialog);
  }
}
