/*
 * Forwards each emitted String to onNameChanged on the captured EditUserInfoActivity.
 */
package tv.passby.live.ui.activities;


import rx.functions.Action1;

final class EditUserInfoNameAction implements Action1 {
  private final EditUserInfoActivity activity;

  private EditUserInfoNameAction(EditUserInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(EditUserInfoActivity activity) {
    return new EditUserInfoNameAction(activity);
  }

  @Override public void call(Object o) {
    // Other item types throw ClassCastException; a null item passes through as null.
    activity.onNameChanged((String) o);
  }
}
