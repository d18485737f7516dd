/*
 * Adapts an RxJava one-argument callback to CreateLiveActivity, pairing each emitted permission
 * result with the text captured when the action was created.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class CreateLiveCameraPermissionAction implements Action1 {
  private final CreateLiveActivity activity;
  private final String text;

  private CreateLiveCameraPermissionAction(CreateLiveActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static Action1 create(CreateLiveActivity activity, String text) {
    return new CreateLiveCameraPermissionAction(activity, text);
  }

  @Override
  public void call(Object o) {
    // The raw item is cast to Boolean, so a non-Boolean emission throws ClassCastException here.
    activity.onCameraPermission(text, (Boolean) o);
  }
}
