package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.result.live.GiftItemResult;

/**
 * Casts each emission to GiftItemResult for LiveFragment.onGiftItems. Any other type throws
 * ClassCastException.
 */
final class LiveGiftItemAction implements Action1 {
  private final LiveFragment fragment;

  private LiveGiftItemAction(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LiveFragment fragment) {
    return new LiveGiftItemAction(fragment);
  }

  @Override
  public void call(Object result) {
    fragment.onGiftItems((GiftItemResult) result);
  }
}
