/*
 * Casts each emitted item to BoundedLevel and hands it to selectTab on the MainFragment captured
 * by create. Items of other types throw ClassCastException.
 */
package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import unnamed.BoundedLevel;

final class MainSelectTabAction implements Action1 {
  private final MainFragment fragment;

  private MainSelectTabAction(MainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MainFragment fragment) {
    return new MainSelectTabAction(fragment);
  }

  @Override
  public void call(Object result) {
    fragment.selectTab((BoundedLevel) result);
  }
}
