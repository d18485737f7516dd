/*
 * Delivers each emitted VersionInfo to SettingActivity.onVersionChecked after a cast; an item of
 * any other type throws ClassCastException.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.main.VersionInfo;

final class SettingVersionInfoAction implements Action1 {

  private final SettingActivity activity;

  private SettingVersionInfoAction(SettingActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingVersionInfoAction(activity);
  }

  @Override
  public void call(Object info) {
    activity.onVersionChecked((VersionInfo)info);
  }
}
