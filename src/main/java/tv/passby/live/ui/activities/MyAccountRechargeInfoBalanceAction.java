/*
 * Passes each emitted RechargeInfoResult to MyAccountActivity.showBalance; the RechargeInfo and
 * RechargeInfoOther actions take the same type but send it to showRechargeList instead.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.account.RechargeInfoResult;

final class MyAccountRechargeInfoBalanceAction implements Action1 {

  private final MyAccountActivity activity;

  private MyAccountRechargeInfoBalanceAction(MyAccountActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MyAccountActivity activity) {
    return new MyAccountRechargeInfoBalanceAction(activity);
  }

  @Override
  public void call(Object result) {
    activity.showBalance((RechargeInfoResult)result);
  }
}
