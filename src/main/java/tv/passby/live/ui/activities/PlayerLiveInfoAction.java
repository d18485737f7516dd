/*
 * Action1 subscriber for LiveInfo loads in PlayerActivity; each item goes straight to
 * handleLiveInfo with no filtering or buffering between them.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.entity.LiveInfo;

final class PlayerLiveInfoAction implements Action1 {

  private final PlayerActivity activity;

  private PlayerLiveInfoAction(PlayerActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PlayerActivity activity) {
    return new PlayerLiveInfoAction(activity);
  }

  @Override
  public void call(Object info) {
    // Every LiveInfo emitted reaches handleLiveInfo; a non-LiveInfo item throws ClassCastException.
    activity.handleLiveInfo((LiveInfo)info);
  }
}
