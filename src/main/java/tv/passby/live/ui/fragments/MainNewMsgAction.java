/*
 * Casts each emitted item to NewMsgResult and passes it to onNewMsg of the MainFragment given to
 * create. Other types throw ClassCastException.
 */
package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.result.main.NewMsgResult;

final class MainNewMsgAction implements Action1 {
  private final MainFragment fragment;

  private MainNewMsgAction(MainFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(MainFragment fragment) {
    return new MainNewMsgAction(fragment);
  }

  @Override
  public void call(Object result) {
    fragment.onNewMsg((NewMsgResult) result);
  }
}
