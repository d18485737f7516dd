/*
 * RxJava mapping step that passes each emitted JSONObject to WithdrawsDescActivity.bindWxAccount
 * and emits whatever that call returns.
 */
package tv.passby.live.ui.activities;

import org.json.JSONObject;

import rx.functions.Func1;

final class WithdrawsDescJsonFunc implements Func1 {
  private final WithdrawsDescActivity activity;

  private WithdrawsDescJsonFunc(WithdrawsDescActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(WithdrawsDescActivity activity) {
    return new WithdrawsDescJsonFunc(activity);
  }

  @Override
  public Object call(Object o) {
    // The item must be a JSONObject or the cast throws, which RxJava reports downstream as an
    // error.
    return activity.bindWxAccount((JSONObject) o);
  }
}
