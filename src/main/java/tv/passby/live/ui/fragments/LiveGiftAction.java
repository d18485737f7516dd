/*
 * Forwards each emitted item, cast to Gift, to showGift on the captured LiveFragment. An item that
 * is not a Gift throws ClassCastException.
 */
package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.entity.Gift;

final class LiveGiftAction implements Action1 {
  private final LiveFragment fragment;

  private LiveGiftAction(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LiveFragment fragment) {
    return new LiveGiftAction(fragment);
  }

  @Override
  public void call(Object gift) {
    fragment.showGift((Gift) gift);
  }
}
