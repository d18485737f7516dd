package tv.passby.live.ui.activities;


import rx.functions.Action1;

/**
 * Forwards each emitted Integer to updateCountDown. A null item reaches it as null.
 */
final class HostAuthCountDownAction implements Action1 {
  private final HostAuthActivity activity;

  private HostAuthCountDownAction(HostAuthActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(HostAuthActivity activity) {
    return new HostAuthCountDownAction(activity);
  }

  @Override public void call(Object o) {
    activity.updateCountDown((Integer) o);
  }
}
