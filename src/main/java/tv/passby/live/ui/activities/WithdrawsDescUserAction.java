/*
 * RxJava callback that passes each emitted UserResult to WithdrawsDescActivity.onWxBindResult and
 * returns nothing.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

final class WithdrawsDescUserAction implements Action1 {
  private final WithdrawsDescActivity activity;

  private WithdrawsDescUserAction(WithdrawsDescActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(WithdrawsDescActivity activity) {
    return new WithdrawsDescUserAction(activity);
  }

  @Override
  public void call(Object o) {
    // A non-UserResult emission throws at this cast before the activity sees it.
    activity.onWxBindResult((UserResult) o);
  }
}
