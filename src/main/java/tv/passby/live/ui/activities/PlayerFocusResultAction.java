/*
 * Delivers each emitted FocusResult to PlayerActivity.onFocusResult after a cast; an item of any
 * other type throws ClassCastException.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.user.FocusResult;

final class PlayerFocusResultAction implements Action1 {

  private final PlayerActivity activity;

  private PlayerFocusResultAction(PlayerActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PlayerActivity activity) {
    return new PlayerFocusResultAction(activity);
  }

  @Override
  public void call(Object result) {
    activity.onFocusResult((FocusResult)result);
  }
}
