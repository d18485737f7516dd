/*
 * Copies the swipe-refresh layout and the live list view of a KnowledgeFragment's layout into its
 * fields, and clears them again. bind resolves each id in the source view. unbind nulls both
 * fields, so the fragment holds no views after teardown.
 */
package tv.passby.live.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import tv.passby.live.R;

public class KnowledgeFragment$$ViewBinder<T extends KnowledgeFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent and names the quoted field; castView narrows the
   * View to the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.liveListView, "field 'mLiveListView'");
    target.mLiveListView = finder.castView(view, R.id.liveListView, "field 'mLiveListView'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mLiveListView = null;
  }
}
