/*
 * Wraps a NewestFragment as a SwipeRefreshLayout.OnRefreshListener. Each refresh gesture on the
 * layout it is set on calls that fragment's refreshData, and nothing else happens here.
 */
package tv.passby.live.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;


final class NewestRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final NewestFragment fragment;

  private NewestRefreshListener(NewestFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(NewestFragment fragment) {
    return new NewestRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.refreshData();
  }
}
