package tv.passby.live.ui.activities;


import rx.functions.Action1;

import tv.passby.live.result.Result;

/**
 * Forwards each emitted Result to showResult. Other item types fail the cast.
 */
final class FeedbackResultAction implements Action1 {
  private final FeedbackActivity activity;

  private FeedbackResultAction(FeedbackActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(FeedbackActivity activity) {
    return new FeedbackResultAction(activity);
  }

  @Override public void call(Object o) {
    activity.showResult((Result) o);
  }
}
