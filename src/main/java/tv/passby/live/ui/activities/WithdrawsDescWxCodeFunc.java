/*
 * Mapping function that hands each emitted WxCodeResult to WithdrawsDescActivity.fetchWxUser and
 * emits that method's return value to the next stage.
 */
package tv.passby.live.ui.activities;

import rx.functions.Func1;

import tv.passby.live.result.user.WxCodeResult;

final class WithdrawsDescWxCodeFunc implements Func1 {
  private final WithdrawsDescActivity activity;

  private WithdrawsDescWxCodeFunc(WithdrawsDescActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(WithdrawsDescActivity activity) {
    return new WithdrawsDescWxCodeFunc(activity);
  }

  @Override
  public Object call(Object o) {
    // The cast requires a WxCodeResult; any other item throws ClassCastException.
    return activity.fetchWxUser((WxCodeResult) o);
  }
}
