package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class SettingNameAction implements Action1 {

  private final SettingActivity activity;

  private SettingNameAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingNameAction(activity);
  }

  @Override
  public void call(Object value) {
    // Despite the class name, the String goes to onCacheCleared; non-String items throw
    // ClassCastException.
    activity.onCacheCleared((String)value);
  }
}
