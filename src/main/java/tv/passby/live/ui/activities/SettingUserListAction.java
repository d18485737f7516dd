/*
 * Sends each UserListReuslt to SettingActivity.onBlacklistLoaded; the same result type reaches
 * SearchActivity.onSearchResult through SearchUserListAction.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.user.UserListReuslt;

final class SettingUserListAction implements Action1 {

  private final SettingActivity activity;

  private SettingUserListAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingUserListAction(activity);
  }

  @Override
  public void call(Object result) {
    activity.onBlacklistLoaded((UserListReuslt)result);
  }
}
