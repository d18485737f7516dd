/*
 * Maps each emitted Result through WithdrawsDescActivity.reloadUser, so the pipeline's next stage
 * receives reloadUser's return value instead of the Result.
 */
package tv.passby.live.ui.activities;

import rx.functions.Func1;

import tv.passby.live.result.Result;

final class WithdrawsDescResultFunc implements Func1 {
  private final WithdrawsDescActivity activity;

  private WithdrawsDescResultFunc(WithdrawsDescActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(WithdrawsDescActivity activity) {
    return new WithdrawsDescResultFunc(activity);
  }

  @Override
  public Object call(Object o) {
    // A non-Result item fails here with ClassCastException.
    return activity.reloadUser((Result) o);
  }
}
