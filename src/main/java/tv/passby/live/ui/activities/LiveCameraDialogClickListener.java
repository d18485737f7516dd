package tv.passby.live.ui.activities;

import android.content.DialogInterface;


/**
 * Captures the API 23+ flag when it is built. Each click passes that flag, the dialog and the
 * button index to LiveActivity.StreamingListener.onCameraDialogClick.
 */
final class LiveCameraDialogClickListener implements DialogInterface.OnClickListener {
  private final LiveActivity.StreamingListener listener;
  private final boolean apiLevelAtLeast23;

  private LiveCameraDialogClickListener(LiveActivity.StreamingListener listener, boolean apiLevelAtLeast23) {
    this.listener = listener;
    this.apiLevelAtLeast23 = apiLevelAtLeast23;
  }

  public static DialogInterface.OnClickListener create(LiveActivity.StreamingListener listener, boolean apiLevelAtLeast23) {
    return new LiveCameraDialogClickListener(listener, apiLevelAtLeast23);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    listener.onCameraDialogClick(apiLevelAtLeast23, dialog, which);
  }
}
