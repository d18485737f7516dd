/*
 * Casts each emitted item to MessageResult and hands it to onMessageResult on the LiveFragment
 * captured by create. An item of another type throws ClassCastException.
 */
package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.result.live.MessageResult;

final class LiveMessageResultAction implements Action1 {
  private final LiveFragment fragment;

  private LiveMessageResultAction(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LiveFragment fragment) {
    return new LiveMessageResultAction(fragment);
  }

  @Override
  public void call(Object result) {
    fragment.onMessageResult((MessageResult) result);
  }
}
