/*
 * Casts each emitted item to UserResult and passes it to onUserResult on the captured
 * EditUserInfoActivity.
 */
package tv.passby.live.ui.activities;


import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

final class EditUserInfoResultAction implements Action1 {
  private final EditUserInfoActivity activity;

  private EditUserInfoResultAction(EditUserInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(EditUserInfoActivity activity) {
    return new EditUserInfoResultAction(activity);
  }

  @Override public void call(Object o) {
    // A non-UserResult item throws ClassCastException here.
    activity.onUserResult((UserResult) o);
  }
}
