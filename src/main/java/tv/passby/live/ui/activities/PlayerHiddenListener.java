/*
 * Holds only the activity reference and passes no arguments, so PlayerActivity itself must keep
 * track of whatever state hiding the media controls should change.
 */
package tv.passby.live.ui.activities;

import com.pili.pldroid.player.widget.MediaController;

/**
 * Counterpart of PlayerShownListener; onControlsHidden runs each time the media controller
 * hides.
 */
final class PlayerHiddenListener implements MediaController.OnHiddenListener {

  private final PlayerActivity activity;

  private PlayerHiddenListener(PlayerActivity activity) {
    this.activity = activity;
  }

  public static MediaController.OnHiddenListener create(PlayerActivity activity) {
    return new PlayerHiddenListener(activity);
  }

  @Override
  public void onHidden() {
    this.activity.onControlsHidden();
  }
}
