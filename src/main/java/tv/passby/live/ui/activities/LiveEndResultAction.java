/*
 * Casts each emitted item to LiveEndResult and forwards it to onHostEndLive on the captured
 * LiveActivity.
 */
package tv.passby.live.ui.activities;


import rx.functions.Action1;

import tv.passby.live.result.live.LiveEndResult;

final class LiveEndResultAction implements Action1 {
  private final LiveActivity activity;

  private LiveEndResultAction(LiveActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LiveActivity activity) {
    return new LiveEndResultAction(activity);
  }

  @Override public void call(Object o) {
    // Other item types throw ClassCastException.
    activity.onHostEndLive((LiveEndResult) o);
  }
}
