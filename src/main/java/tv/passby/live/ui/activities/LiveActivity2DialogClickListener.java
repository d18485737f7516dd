package tv.passby.live.ui.activities;

import android.content.DialogInterface;


/**
 * Captures the confirmed flag when it is built. Each click passes that flag, the dialog and the
 * button index to LiveActivity$2.onConfirm.
 */
final class LiveActivity2DialogClickListener implements DialogInterface.OnClickListener {
  private final LiveActivity$2 activity;
  private final boolean confirmed;

  private LiveActivity2DialogClickListener(LiveActivity$2 activity, boolean confirmed) {
    this.activity = activity;
    this.confirmed = confirmed;
  }

  public static DialogInterface.OnClickListener create(LiveActivity$2 activity, boolean confirmed) {
    return new LiveActivity2DialogClickListener(activity, confirmed);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onConfirm(confirmed, dialog, which);
  }
}
