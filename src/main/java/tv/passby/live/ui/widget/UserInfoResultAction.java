package tv.passby.live.ui.widget;


import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

/**
 * Routes a UserResult for the dialog to UserInfoDialogCallback rather than to the dialog itself.
 */
final class UserInfoResultAction implements Action1 {
  private final UserInfoDialog dialog;

  private UserInfoResultAction(UserInfoDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 of(UserInfoDialog dialog) {
    return new UserInfoResultAction(dialog);
  }

  @Override
  public void call(Object o) {
    dialog.onUserInfoLoaded((UserResult) o);
  }
}
