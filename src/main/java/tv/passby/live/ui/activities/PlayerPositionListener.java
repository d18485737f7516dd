/*
 * Records each play position the media controller reports into the static
 * PlayerActivity.savedPosition, so the value outlives any single activity instance.
 */
package tv.passby.live.ui.activities;

import com.pili.pldroid.player.widget.MediaController;

final class PlayerPositionListener implements MediaController.OnPlayPositionListener {

  /**
   * Has no fields, so one shared instance serves every caller.
   */
  private static final PlayerPositionListener instance = new PlayerPositionListener();

  private PlayerPositionListener() {}

  public static MediaController.OnPlayPositionListener create() {
    return instance;
  }

  @Override
  public void OnPlayPosition(long position) {
    PlayerActivity.savedPosition = position;
  }
}
