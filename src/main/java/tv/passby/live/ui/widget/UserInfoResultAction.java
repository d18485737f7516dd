package tv.passby.live.ui.widget;


import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

/**
 * Forwards the loaded UserResult to the dialog, which shows the user it holds.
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
