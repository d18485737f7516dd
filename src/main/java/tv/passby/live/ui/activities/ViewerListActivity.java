/*
 * Shows the audience list in a UserListFragment, paging with a cursor. A pull-to-refresh resets
 * the cursor to "0" and replaces the list, while load-more requests the page after the last_id
 * returned by the previous response. Each response stops the loading indicators and passes its
 * users and have_next flag to the fragment.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.result.ListResult;
import tv.passby.live.ui.fragments.UserListFragment;

import unnamed.FragmentHelper;
import unnamed.LiveApi;

public class ViewerListActivity extends BaseActivity {
  private UserListFragment userListFragment;
  private LiveApi liveApi;

  /**
   * "0" requests the first page. Each response with a non-null list replaces it with that
   * response's last_id.
   */
  private String lastId = "0";

  @Bind(R.id.refreshLayout) SwipeRefreshLayout mRefreshLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_viewer_list);
    ButterKnife.bind(this);
    liveApi = AppContext.getInstance().getAppComponent().getLiveApi();
    // Reuses a fragment the manager restored after recreation, and adds a new one only when none
    // is found, so the container never holds two.
    userListFragment = (UserListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    if (userListFragment == null) {
      userListFragment = new UserListFragment();
      FragmentHelper.addFragment(getSupportFragmentManager(), userListFragment, R.id.container);
    }
    setTitleText(getString(R.string.viewer_list_title));

    // Deferred to a later main-loop pass after onCreate returns. It wires load-more and starts the
    // first-page load.
    new Handler().post(this::setupListeners);

    mRefreshLayout.setOnRefreshListener(this::refresh);
  }

  void setupListeners() {
    userListFragment.setOnLoadMoreListener(this::loadNextPage);

    // 初始化第一页列表数据
    showLoading(true);
    loadViewers(true);
  }

  void loadNextPage() {
    loadViewers(false);
  }

  void refresh() {
    lastId = "0";
    loadViewers(true);
  }

  private void loadViewers(boolean isRefresh) {
    subscriptions.add(
        liveApi.getAudience(lastId)
            .subscribe(listResult -> onViewersLoaded(isRefresh, listResult))
    );
  }

  void onViewersLoaded(boolean isRefresh, ListResult listResult) {
    showLoading(false);
    mRefreshLayout.setRefreshing(false);

    // Cleared on every response, so a response with a null list leaves load-more off and keeps the
    // old cursor.
    userListFragment.setHasMore(false);

    if (listResult.list != null) {
      lastId = listResult.last_id;

      // have_next 是否有下一页
      userListFragment.updateUsers(listResult.list, listResult.have_next, isRefresh);
    }
  }
}
