package tv.passby.live.ui.activities;


import rx.functions.Action1;

import tv.passby.live.result.Result;

/**
 * Forwards each emitted Result to handleSendCodeResult. Other item types throw ClassCastException.
 */
final class HostAuthCallbackAction implements Action1 {
  private final HostAuthActivity activity;

  private HostAuthCallbackAction(HostAuthActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(HostAuthActivity activity) {
    return new HostAuthCallbackAction(activity);
  }

  @Override public void call(Object o) {
    activity.handleSendCodeResult((Result) o);
  }
}
