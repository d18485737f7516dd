/*
 * Casts each emitted item to ToggleHolder and passes it to MyAccountActivity.onRechargeResult; an
 * item of any other type throws ClassCastException.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import unnamed.ToggleHolder;

final class MyAccountRechargeResultAction implements Action1 {

  private final MyAccountActivity activity;

  private MyAccountRechargeResultAction(MyAccountActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MyAccountActivity activity) {
    return new MyAccountRechargeResultAction(activity);
  }

  @Override
  public void call(Object result) {
    activity.onRechargeResult((ToggleHolder)result);
  }
}
