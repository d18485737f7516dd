package tv.passby.live.ui.activities;


import rx.functions.Action1;

import tv.passby.live.result.Result;

/**
 * Forwards each emitted Result to handleAuthResult. Other item types fail the cast.
 */
final class HostAuthResultAction implements Action1 {
  private final HostAuthActivity activity;

  private HostAuthResultAction(HostAuthActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(HostAuthActivity activity) {
    return new HostAuthResultAction(activity);
  }

  @Override public void call(Object o) {
    activity.handleAuthResult((Result) o);
  }
}
