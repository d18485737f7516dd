package tv.passby.live.ui.activities;

import unnamed.FooterRecyclerAdapter;

/**
 * Footer load-more hook; every trigger calls loadNextPage, and no paging state is kept here.
 */
final class ViewerListCallback implements FooterRecyclerAdapter.OnLoadMoreListener {
  private final ViewerListActivity activity;

  private ViewerListCallback(ViewerListActivity activity) {
    this.activity = activity;
  }

  public static FooterRecyclerAdapter.OnLoadMoreListener create(ViewerListActivity activity) {
    return new ViewerListCallback(activity);
  }

  @Override
  public void onLoadMore() {
    activity.loadNextPage();
  }
}
