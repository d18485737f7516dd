/*
 * Adapts the custom ToggleButton's change callback to
 * CreateTrainingLiveActivity.onTrainingToggled, passing the new state through as a boolean.
 */
package tv.passby.live.ui.activities;

import tv.passby.live.ui.widget.ToggleButton;

final class CreateTrainingToggleListener implements ToggleButton.OnToggleChanged {
  private final CreateTrainingLiveActivity activity;

  private CreateTrainingToggleListener(CreateTrainingLiveActivity activity) {
    this.activity = activity;
  }

  public static ToggleButton.OnToggleChanged create(CreateTrainingLiveActivity activity) {
    return new CreateTrainingToggleListener(activity);
  }

  @Override
  public void onToggle(boolean flag) {
    // No state is cached here; every toggle reaches the activity.
    activity.onTrainingToggled(flag);
  }
}
