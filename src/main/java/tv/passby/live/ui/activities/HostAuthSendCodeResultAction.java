/*
 * Lets an Rx subscribe call HostAuthActivity.handleSendCodeResult; create returns it as a plain
 * Action1, so callers work only with that interface.
 */
package tv.passby.live.ui.activities;


import rx.functions.Action1;

import tv.passby.live.result.Result;

/**
 * Forwards each emitted Result to handleSendCodeResult. Other item types throw ClassCastException.
 */
final class HostAuthSendCodeResultAction implements Action1 {
  private final HostAuthActivity activity;

  private HostAuthSendCodeResultAction(HostAuthActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(HostAuthActivity activity) {
    return new HostAuthSendCodeResultAction(activity);
  }

  @Override public void call(Object o) {
    // A null item passes the cast and reaches the activity as null.
    activity.handleSendCodeResult((Result) o);
  }
}
