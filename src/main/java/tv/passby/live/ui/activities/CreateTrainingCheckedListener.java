/*
 * Relays radio group selection changes to CreateTrainingLiveActivity.onRadioCheckedChanged,
 * passing the group and the checked button id unchanged.
 */
package tv.passby.live.ui.activities;

import android.widget.RadioGroup;

final class CreateTrainingCheckedListener implements RadioGroup.OnCheckedChangeListener {
  private final CreateTrainingLiveActivity activity;

  private CreateTrainingCheckedListener(CreateTrainingLiveActivity activity) {
    this.activity = activity;
  }

  public static RadioGroup.OnCheckedChangeListener create(CreateTrainingLiveActivity activity) {
    return new CreateTrainingCheckedListener(activity);
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    // Both arguments go through as-is, including the id of -1 the platform sends when the
    // selection is cleared.
    activity.onRadioCheckedChanged(radioGroup, i);
  }
}
