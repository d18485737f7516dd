/*
 * One shared Rx callback that casts each emitted item to Result and passes it to the static
 * UserInfoDialog.handleResult, so it holds no dialog.
 */
package tv.passby.live.ui.widget;


import rx.functions.Action1;

import tv.passby.live.result.Result;

final class ReportResultAction implements Action1 {
  private static final ReportResultAction INSTANCE = new ReportResultAction();

  private ReportResultAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    UserInfoDialog.handleResult((Result) o);
  }
}
