package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.account.RechargeInfoResult;

/**
 * Routes a RechargeInfoResult to showRechargeList; the Balance and Other actions take the same
 * type elsewhere.
 */
final class MyAccountRechargeInfoAction implements Action1 {

  private final MyAccountActivity activity;

  private MyAccountRechargeInfoAction(MyAccountActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MyAccountActivity activity) {
    return new MyAccountRechargeInfoAction(activity);
  }

  @Override
  public void call(Object result) {
    activity.showRechargeList((RechargeInfoResult)result);
  }
}
