/*
 * Casts each emitted item to String and passes it to SettingActivity.showCacheSize; an item that
 * is not a String throws ClassCastException.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class SettingCacheSizeAction implements Action1 {

  private final SettingActivity activity;

  private SettingCacheSizeAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingCacheSizeAction(activity);
  }

  @Override
  public void call(Object size) {
    activity.showCacheSize((String)size);
  }
}
