package tv.passby.live.ui.activities;


import rx.functions.Action1;

import tv.passby.live.entity.LiveInfo;

/**
 * Forwards each emitted LiveInfo to enterLiveOrHandle. Other item types fail the cast.
 */
final class LiveInfoAction implements Action1 {
  private final LiveActivity activity;

  private LiveInfoAction(LiveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LiveActivity activity) {
    return new LiveInfoAction(activity);
  }

  @Override public void call(Object o) {
    activity.enterLiveOrHandle((LiveInfo) o);
  }
}
