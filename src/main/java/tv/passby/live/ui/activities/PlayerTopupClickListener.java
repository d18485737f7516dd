package tv.passby.live.ui.activities;

import android.content.DialogInterface;

final class PlayerTopupClickListener implements DialogInterface.OnClickListener {

  private final PlayerActivity activity;

  private PlayerTopupClickListener(PlayerActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(PlayerActivity activity) {
    return new PlayerTopupClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Forwards the dialog and the which index untouched; onTopupClick decides what each
    // value means.
    activity.onTopupClick(dialog, which);
  }
}
