/*
 * Binds the single RecyclerView field to R.id.userListView, failing with the quoted description if
 * the layout lacks that id, and clears the field again in unbind.
 */
package tv.passby.live.ui.fragments;

import butterknife.ButterKnife;

import tv.passby.live.R;

public class UserListFragment$$ViewBinder<T extends UserListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mUserListView = finder.castView(finder.findRequiredView(source, R.id.userListView, "field 'mUserListView'"), R.id.userListView, "field 'mUserListView'");
  }

  @Override
  public void unbind(T target) {
    target.mUserListView = null;
  }
}
