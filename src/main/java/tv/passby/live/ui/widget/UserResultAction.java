package tv.passby.live.ui.widget;


import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

/**
 * Forwards the user query result to the dialog after casting it to UserResult.
 */
final class UserResultAction implements Action1 {
  private final UserInfoDialog dialog;

  private UserResultAction(UserInfoDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 of(UserInfoDialog dialog) {
    return new UserResultAction(dialog);
  }

  @Override
  public void call(Object o) {
    dialog.onUserInfoLoaded((UserResult) o);
  }
}
