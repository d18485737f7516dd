/*
 * Casts each emitted item to RechargeOrder and hands it to MyAccountActivity.startWeChatPay; any
 * other item type throws ClassCastException before payment starts.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.entity.RechargeOrder;

final class MyAccountRechargeOrderAction implements Action1 {

  private final MyAccountActivity activity;

  private MyAccountRechargeOrderAction(MyAccountActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MyAccountActivity activity) {
    return new MyAccountRechargeOrderAction(activity);
  }

  @Override
  public void call(Object order) {
    activity.startWeChatPay((RechargeOrder)order);
  }
}
