/*
 * Casts each emitted item to FocusResult and forwards it to onFocusResult of the LiveFragment
 * given to create. Other item types throw ClassCastException.
 */
package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.result.user.FocusResult;

final class LiveFocusAction implements Action1 {
  private final LiveFragment fragment;

  private LiveFocusAction(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LiveFragment fragment) {
    return new LiveFocusAction(fragment);
  }

  @Override
  public void call(Object result) {
    fragment.onFocusResult((FocusResult) result);
  }
}
