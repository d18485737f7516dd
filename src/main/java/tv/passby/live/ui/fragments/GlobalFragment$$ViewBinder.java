/*
 * Copies the recycler view and the swipe-refresh layout of a GlobalFragment's layout into the
 * fragment's fields, and clears them again. bind looks up each id in the source view. unbind nulls
 * both fields, so the fragment holds no views after teardown.
 */
package tv.passby.live.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import tv.passby.live.R;

public class GlobalFragment$$ViewBinder<T extends GlobalFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent and reports the quoted field name; castView
   * narrows the View to the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
