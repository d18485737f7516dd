/*
 * Wraps an AttentionFragment as a SwipeRefreshLayout.OnRefreshListener, so each pull-to-refresh
 * gesture calls that fragment's refreshData. The private constructor leaves create as the only way
 * to build one.
 */
package tv.passby.live.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;


final class AttentionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final AttentionFragment fragment;

  private AttentionRefreshListener(AttentionFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(AttentionFragment fragment) {
    return new AttentionRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.refreshData();
  }
}
