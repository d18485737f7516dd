/*
 * Binds SearchActivity's search input field to its EditText field in bind, failing if the id is
 * missing or the view's type doesn't match, and clears that field in unbind.
 */
package tv.passby.live.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import tv.passby.live.R;

public class SearchActivity$$ViewBinder<T extends tv.passby.live.ui.activities.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchInputView, "field 'mSearchInputView'");
    target.mSearchInputView = finder.castView(view, R.id.searchInputView, "field 'mSearchInputView'");
  }

  @Override
  public void unbind(T target) {
    target.mSearchInputView = null;
  }
}
