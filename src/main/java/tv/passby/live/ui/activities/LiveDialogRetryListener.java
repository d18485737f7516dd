package tv.passby.live.ui.activities;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards the click, with the dialog and button index, to onKeepLiveCancelled on the captured
 * activity.
 */
final class LiveDialogRetryListener implements DialogInterface.OnClickListener {
  private final LiveActivity activity;

  private LiveDialogRetryListener(LiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(LiveActivity activity) {
    return new LiveDialogRetryListener(activity);
  }

  @Override @LambdaForm$Hidden public void onClick(DialogInterface dialog, int which) {
    activity.onKeepLiveCancelled(dialog, which);
  }
}
