package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class SettingStringAction implements Action1 {

  private final SettingActivity activity;

  private SettingStringAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingStringAction(activity);
  }

  @Override
  public void call(Object size) {
    // Item must be a String holding the cache size text; other types throw ClassCastException.
    activity.showCacheSize((String)size);
  }
}
