package tv.passby.live.ui.activities;

import android.view.View;

/**
 * Passes the clicked view through so onClickBack can tell which view fired.
 */
final class PlayerClickListener implements View.OnClickListener {

  private final PlayerActivity activity;

  private PlayerClickListener(PlayerActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PlayerActivity activity) {
    return new PlayerClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onClickBack(view);
  }
}
