package tv.passby.live.ui.activities;


import rx.functions.Action1;

import unnamed.VisibilityEvent;

/**
 * Forwards each emitted VisibilityEvent to onLiveEvent. Other item types throw
 * ClassCastException.
 */
final class LiveEventAction implements Action1 {
  private final LiveActivity activity;

  private LiveEventAction(LiveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LiveActivity activity) {
    return new LiveEventAction(activity);
  }

  @Override public void call(Object o) {
    activity.onLiveEvent((VisibilityEvent) o);
  }
}
