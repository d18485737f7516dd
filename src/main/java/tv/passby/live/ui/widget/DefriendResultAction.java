/*
 * Rx callback that casts each emitted item to Result and hands it to
 * UserInfoDialog.onDefriendResult; an item of another type throws ClassCastException.
 */
package tv.passby.live.ui.widget;


import rx.functions.Action1;

import tv.passby.live.result.Result;

final class DefriendResultAction implements Action1 {
  private final UserInfoDialog dialog;

  private DefriendResultAction(UserInfoDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 of(UserInfoDialog dialog) {
    return new DefriendResultAction(dialog);
  }

  @Override
  public void call(Object result) {
    dialog.onDefriendResult((Result) result);
  }
}
