/*
 * A Func1 that casts each item to Void, which in practice only null passes. It returns whatever
 * LiveFragment.mapHeartTap maps that item to.
 */
package tv.passby.live.ui.fragments;


import rx.functions.Func1;

final class LiveHeartTapFunc implements Func1 {
  private final LiveFragment fragment;

  private LiveHeartTapFunc(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(LiveFragment fragment) {
    return new LiveHeartTapFunc(fragment);
  }

  @Override
  public Object call(Object v) {
    return fragment.mapHeartTap((Void) v);
  }
}
