/*
 * Sends each RechargeInfoResult to showRechargeList, the same target MyAccountRechargeInfoAction
 * uses, while the Balance action sends the same type to showBalance.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.account.RechargeInfoResult;

final class MyAccountRechargeInfoOtherAction implements Action1 {

  private final MyAccountActivity activity;

  private MyAccountRechargeInfoOtherAction(MyAccountActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MyAccountActivity activity) {
    return new MyAccountRechargeInfoOtherAction(activity);
  }

  @Override
  public void call(Object result) {
    activity.showRechargeList((RechargeInfoResult)result);
  }
}
