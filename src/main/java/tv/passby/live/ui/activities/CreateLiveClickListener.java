/*
 * Turns a click on a view into a call to CreateLiveActivity.onStartLiveClicked, passing the
 * clicked view along; each factory call builds a new listener.
 */
package tv.passby.live.ui.activities;

import android.view.View;

final class CreateLiveClickListener implements View.OnClickListener {

  private final CreateLiveActivity activity;

  private CreateLiveClickListener(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CreateLiveActivity activity) {
    return new CreateLiveClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onStartLiveClicked(view);
  }
}
