/*
 * An RxJava Action1 that hands each emitted item to the SettingActivity it was built with. The
 * constructor is private, so create is the only way to build one.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class SettingCacheClearedAction implements Action1 {

  private final SettingActivity activity;

  private SettingCacheClearedAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingCacheClearedAction(activity);
  }

  @Override
  public void call(Object value) {
    // The String goes to onCacheCleared; non-String items throw
    // ClassCastException.
    activity.onCacheCleared((String)value);
  }
}
