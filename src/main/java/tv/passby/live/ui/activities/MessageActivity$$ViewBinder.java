/*
 * Binds MessageActivity's mRecyclerView to R.id.recyclerView, failing when that view is missing
 * from source, and clears the field in unbind.
 */
package tv.passby.live.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import tv.passby.live.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
