/*
 * Passes the ToggleButton's new on state straight to SettingActivity.saveLivePushSetting on every
 * toggle, with no filtering of repeated values.
 */
package tv.passby.live.ui.activities;

import tv.passby.live.ui.widget.ToggleButton.ToggleButtonListener;

final class SettingToggleListener implements ToggleButtonListener {

  private final SettingActivity activity;

  private SettingToggleListener(SettingActivity activity) {
    this.activity = activity;
  }

  public static ToggleButtonListener create(SettingActivity activity) {
    return new SettingToggleListener(activity);
  }

  @Override
  public void onToggle(boolean on) {
    this.activity.saveLivePushSetting(on);
  }
}
