/*
 * Hands each emitted live-info result to CreateLiveActivity.handleCreateResult, the same method
 * CreateLiveInfoResultAction calls.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.live.LiveInfoResult;

final class CreateLiveInfoAction implements Action1 {
  private final CreateLiveActivity activity;

  private CreateLiveInfoAction(CreateLiveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CreateLiveActivity activity) {
    return new CreateLiveInfoAction(activity);
  }

  @Override
  public void call(Object o) {
    // The item must be a LiveInfoResult, otherwise the cast throws before the activity is reached.
    activity.handleCreateResult((LiveInfoResult) o);
  }
}
