/*
 * Binds the recycler view of LiveListActivity: bind finds the required view by id and casts it
 * into mRecyclerView, and unbind sets that field back to null.
 */
package tv.passby.live.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import tv.passby.live.R;

public class LiveListActivity$$ViewBinder<T extends tv.passby.live.ui.activities.LiveListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
