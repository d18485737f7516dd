/*
 * Forwards each emitted item to MainActivity.onShareEvent after casting it to
 * MainActivity.ShareEvent; any other item type throws ClassCastException.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class MainActivityShareEventAction implements Action1 {

  private final MainActivity activity;

  private MainActivityShareEventAction(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new MainActivityShareEventAction(activity);
  }

  @Override
  public void call(Object event) {
    activity.onShareEvent((MainActivity.ShareEvent)event);
  }
}
