package tv.passby.live.ui.activities;


import rx.functions.Action1;

import unnamed.FlagHolder;

/**
 * Passes each emitted FlagHolder to onLiveStateChanged. Other item types fail the cast.
 */
final class LiveStateAction implements Action1 {
  private final LiveActivity activity;

  private LiveStateAction(LiveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LiveActivity activity) {
    return new LiveStateAction(activity);
  }

  @Override public void call(Object o) {
    activity.onLiveStateChanged((FlagHolder) o);
  }
}
