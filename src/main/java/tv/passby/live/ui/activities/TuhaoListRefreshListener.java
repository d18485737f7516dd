/*
 * Calls TuhaoListActivity.reload each time SwipeRefreshLayout reports a pull-to-refresh, while
 * TuhaoListLoadMoreListener covers paging through loadMore.
 */
package tv.passby.live.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;

final class TuhaoListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  private final TuhaoListActivity activity;

  private TuhaoListRefreshListener(TuhaoListActivity activity) {
    this.activity = activity;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(TuhaoListActivity activity) {
    return new TuhaoListRefreshListener(activity);
  }

  @Override
  public void onRefresh() {
    activity.reload();
  }
}
