package tv.passby.live.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout calls reloadRechargeInfo on the UI thread each time the user pulls to refresh.
 */
final class MyAccountRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  private final MyAccountActivity activity;

  private MyAccountRefreshListener(MyAccountActivity activity) {
    this.activity = activity;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(MyAccountActivity activity) {
    return new MyAccountRefreshListener(activity);
  }

  @Override
  public void onRefresh() {
    activity.reloadRechargeInfo();
  }
}
