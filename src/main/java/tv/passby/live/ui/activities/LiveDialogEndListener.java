package tv.passby.live.ui.activities;

import android.content.DialogInterface;


/**
 * Forwards the click, with the dialog and button index, to onKeepLiveConfirmed on the captured
 * activity.
 */
final class LiveDialogEndListener implements DialogInterface.OnClickListener {
  private final LiveActivity activity;

  private LiveDialogEndListener(LiveActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(LiveActivity activity) {
    return new LiveDialogEndListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onKeepLiveConfirmed(dialog, which);
  }
}
