/*
 * Casts each emitted item to LiveInfo and passes it to startLive on the captured LiveActivity;
 * other item types throw ClassCastException.
 */
package tv.passby.live.ui.activities;


import rx.functions.Action1;

import tv.passby.live.entity.LiveInfo;

final class LiveStartAction implements Action1 {
  private final LiveActivity activity;

  private LiveStartAction(LiveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LiveActivity activity) {
    return new LiveStartAction(activity);
  }

  @Override public void call(Object o) {
    activity.startLive((LiveInfo) o);
  }
}
