package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class ViewPictureArrayAction implements Action1 {

  private final ViewPictureActivity activity;

  private ViewPictureArrayAction(ViewPictureActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ViewPictureActivity activity) {
    return new ViewPictureArrayAction(activity);
  }

  @Override
  public void call(Object pictures) {
    // Items must be String arrays; any other type throws ClassCastException before
    // showSaveResult.
    activity.showSaveResult((String[])pictures);
  }
}
