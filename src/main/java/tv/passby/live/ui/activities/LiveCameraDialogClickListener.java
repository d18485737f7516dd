package tv.passby.live.ui.activities;

import android.content.DialogInterface;


/**
 * Captures the confirmed flag when it is built. Each click passes that flag, the dialog and the
 * button index to LiveActivity.StreamingListener.onCameraDialogClick.
 */
final class LiveCameraDialogClickListener implements DialogInterface.OnClickListener {
  private final LiveActivity.StreamingListener activity;
  private final boolean confirmed;

  private LiveCameraDialogClickListener(LiveActivity.StreamingListener activity, boolean confirmed) {
    this.activity = activity;
    this.confirmed = confirmed;
  }

  public static DialogInterface.OnClickListener create(LiveActivity.StreamingListener activity, boolean confirmed) {
    return new LiveCameraDialogClickListener(activity, confirmed);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onCameraDialogClick(confirmed, dialog, which);
  }
}
