/*
 * Binds ViewerListActivity's refresh layout by id, failing if the view is missing or is not a
 * SwipeRefreshLayout. unbind only clears that field.
 */
package tv.passby.live.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import tv.passby.live.R;

public class ViewerListActivity$$ViewBinder<T extends ViewerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field \'mRefreshLayout\'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field \'mRefreshLayout\'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
  }
}
