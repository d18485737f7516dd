package tv.passby.live.ui.widget;


import rx.functions.Action1;

import tv.passby.live.result.user.FocusResult;

/**
 * Forwards the follow result to the dialog after casting it to FocusResult.
 */
final class FocusResultAction implements Action1 {
  private final UserInfoDialog dialog;

  private FocusResultAction(UserInfoDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 of(UserInfoDialog dialog) {
    return new FocusResultAction(dialog);
  }

  @Override
  public void call(Object o) {
    dialog.onFocusResult((FocusResult) o);
  }
}
