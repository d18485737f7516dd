/*
 * Counterpart of PlayerHiddenListener: calls PlayerActivity.onControlsShown, with no arguments,
 * each time the media controller reports that it is shown.
 */
package tv.passby.live.ui.activities;

import com.pili.pldroid.player.widget.MediaController;

final class PlayerShownListener implements MediaController.OnShownListener {

  private final PlayerActivity activity;

  private PlayerShownListener(PlayerActivity activity) {
    this.activity = activity;
  }

  public static MediaController.OnShownListener create(PlayerActivity activity) {
    return new PlayerShownListener(activity);
  }

  @Override
  public void onShown() {
    this.activity.onControlsShown();
  }
}
