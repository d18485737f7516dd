package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class ViewPictureSaveResultAction implements Action1 {

  private final ViewPictureActivity activity;

  private ViewPictureSaveResultAction(ViewPictureActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ViewPictureActivity activity) {
    return new ViewPictureSaveResultAction(activity);
  }

  @Override
  public void call(Object result) {
    // Items must be String arrays; any other type throws ClassCastException before
    // showSaveResult.
    activity.showSaveResult((String[])result);
  }
}
