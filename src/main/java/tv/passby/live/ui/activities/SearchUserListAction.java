/*
 * Delivers each emitted UserListReuslt to SearchActivity.onSearchResult after a cast; an item of
 * any other type throws ClassCastException.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.user.UserListReuslt;

final class SearchUserListAction implements Action1 {

  private final SearchActivity activity;

  private SearchUserListAction(SearchActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SearchActivity activity) {
    return new SearchUserListAction(activity);
  }

  @Override
  public void call(Object result) {
    activity.onSearchResult((UserListReuslt)result);
  }
}
