/*
 * Copies the refresh layout and the list view that NewestFragment needs from the inflated layout
 * into its fields, and clears them on unbind. Binding fails if either id is missing from the
 * layout.
 */
package tv.passby.live.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import tv.passby.live.R;

public class NewestFragment$$ViewBinder<T extends NewestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.liveListView, "field 'mLiveListView'");
    target.mLiveListView = finder.castView(view, R.id.liveListView, "field 'mLiveListView'");
  }

  @Override
  public void unbind(T target) {
    target.mRefreshLayout = null;
    // After unbind, mRefreshLayout is null, and NewestFragment's visibility check depends on that.
    target.mLiveListView = null;
  }
}
