/*
 * Sends each click on the attached view to onCloseClicked on the captured LiveActivity, passing
 * the clicked view along.
 */
package tv.passby.live.ui.activities;

import android.view.View;


final class LiveCloseClickListener implements View.OnClickListener {
  private final LiveActivity activity;

  private LiveCloseClickListener(LiveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(LiveActivity activity) {
    return new LiveCloseClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onCloseClicked(view);
  }
}
