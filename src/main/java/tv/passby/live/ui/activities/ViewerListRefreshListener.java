package tv.passby.live.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Each pull gesture calls refresh on the activity; this class adds no debouncing of its
 * own.
 */
final class ViewerListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final ViewerListActivity activity;

  private ViewerListRefreshListener(ViewerListActivity activity) {
    this.activity = activity;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(ViewerListActivity activity) {
    return new ViewerListRefreshListener(activity);
  }

  @Override
  public void onRefresh() {
    activity.refresh();
  }
}
