/*
 * Click handler that calls WithdrawsDescActivity.startWxBind with the clicked view, holding
 * nothing but the activity reference.
 */
package tv.passby.live.ui.activities;

import android.view.View;

final class WithdrawsDescClickListener implements View.OnClickListener {
  private final WithdrawsDescActivity activity;

  private WithdrawsDescClickListener(WithdrawsDescActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(WithdrawsDescActivity activity) {
    return new WithdrawsDescClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    // Each click makes a new call; nothing here blocks repeated taps.
    activity.startWxBind(view);
  }
}
