/*
 * Forwards each emitted item to MainActivity.onFinishEvent after casting it to
 * MainActivity.FinishEvent; an item of any other type throws ClassCastException.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class MainActivityFinishEventAction implements Action1 {

  private final MainActivity activity;

  private MainActivityFinishEventAction(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new MainActivityFinishEventAction(activity);
  }

  @Override
  public void call(Object event) {
    activity.onFinishEvent((MainActivity.FinishEvent)event);
  }
}
