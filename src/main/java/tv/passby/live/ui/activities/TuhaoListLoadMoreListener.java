/*
 * Links FooterRecyclerAdapter's load-more callback to TuhaoListActivity.loadMore;
 * TuhaoListRefreshListener calls reload for a pull instead, and TuhaoListResultAction tells the
 * two apart.
 */
package tv.passby.live.ui.activities;

import unnamed.FooterRecyclerAdapter;

final class TuhaoListLoadMoreListener implements FooterRecyclerAdapter.OnLoadMoreListener {

  private final TuhaoListActivity activity;

  private TuhaoListLoadMoreListener(TuhaoListActivity activity) {
    this.activity = activity;
  }

  public static FooterRecyclerAdapter.OnLoadMoreListener create(TuhaoListActivity activity) {
    return new TuhaoListLoadMoreListener(activity);
  }

  @Override
  public void onLoadMore() {
    activity.loadMore();
  }
}
