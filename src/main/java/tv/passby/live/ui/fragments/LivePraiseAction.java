package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.result.live.PraiseResult;

/**
 * Holds no fragment, so one shared instance is reused. It casts to PraiseResult for static
 * LiveFragment.onPraiseResult.
 */
final class LivePraiseAction implements Action1 {
  private static final LivePraiseAction INSTANCE = new LivePraiseAction();

  private LivePraiseAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object result) {
    LiveFragment.onPraiseResult((PraiseResult) result);
  }
}
