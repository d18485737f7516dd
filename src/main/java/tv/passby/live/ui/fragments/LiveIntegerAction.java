/*
 * Casts each emitted item to Integer and passes it to onHeartTap of the LiveFragment given to
 * create. Other types throw ClassCastException.
 */
package tv.passby.live.ui.fragments;


import rx.functions.Action1;

final class LiveIntegerAction implements Action1 {
  private final LiveFragment fragment;

  private LiveIntegerAction(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LiveFragment fragment) {
    return new LiveIntegerAction(fragment);
  }

  @Override
  public void call(Object integer) {
    fragment.onHeartTap((Integer) integer);
  }
}
