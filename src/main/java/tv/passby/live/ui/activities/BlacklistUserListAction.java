/*
 * RxJava Action1 that casts each emitted item to UserListReuslt and hands it to handleResult on
 * the captured BlacklistActivity.
 */
package tv.passby.live.ui.activities;


import rx.functions.Action1;

import tv.passby.live.result.user.UserListReuslt;

final class BlacklistUserListAction implements Action1 {
  private final BlacklistActivity activity;

  private BlacklistUserListAction(BlacklistActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(BlacklistActivity activity) {
    return new BlacklistUserListAction(activity);
  }

  @Override public void call(Object o) {
    // Any other item type throws ClassCastException here; a null item reaches handleResult as
    // null.
    activity.handleResult((UserListReuslt) o);
  }
}
