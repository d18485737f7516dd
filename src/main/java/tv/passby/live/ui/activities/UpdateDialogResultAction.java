/*
 * Casts each emitted item to DownloadEvent and hands it to UpdateDialogActivity.onDownloadEvent;
 * any other item type throws ClassCastException.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import unnamed.DownloadEvent;

final class UpdateDialogResultAction implements Action1 {

  private final UpdateDialogActivity activity;

  private UpdateDialogResultAction(UpdateDialogActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(UpdateDialogActivity activity) {
    return new UpdateDialogResultAction(activity);
  }

  @Override
  public void call(Object event) {
    activity.onDownloadEvent((DownloadEvent)event);
  }
}
