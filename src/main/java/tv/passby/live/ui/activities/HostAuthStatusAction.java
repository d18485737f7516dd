package tv.passby.live.ui.activities;


import rx.functions.Action1;

/**
 * Forwards each emitted Integer to updateCountDown. A null item reaches it as null.
 */
final class HostAuthStatusAction implements Action1 {
  private final HostAuthActivity activity;

  private HostAuthStatusAction(HostAuthActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(HostAuthActivity activity) {
    return new HostAuthStatusAction(activity);
  }

  @Override public void call(Object o) {
    activity.updateCountDown((Integer) o);
  }
}
