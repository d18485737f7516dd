/*
 * Click listener for one recharge row. It fixes the RechargeAdapter and the row position when it
 * is created, then passes both, with the clicked view, to onPayClick.
 */
package tv.passby.live.ui.activities;

import android.view.View;

final class MyAccountItemClickListener implements View.OnClickListener {

  private final MyAccountActivity.RechargeAdapter adapter;

  private final int position;

  private MyAccountItemClickListener(MyAccountActivity.RechargeAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(MyAccountActivity.RechargeAdapter adapter, int position) {
    return new MyAccountItemClickListener(adapter, position);
  }

  @Override
  public void onClick(View view) {
    adapter.onPayClick(position, view);
  }
}
