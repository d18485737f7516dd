/*
 * An Action1 bound to one LiveFragment. Each emitted item is cast to CmdMessageResult and handed
 * to onCmdMessageResult, so items of another type throw ClassCastException.
 */
package tv.passby.live.ui.fragments;


import rx.functions.Action1;

import tv.passby.live.result.live.CmdMessageResult;

final class LiveCmdMessageAction implements Action1 {
  private final LiveFragment fragment;

  private LiveCmdMessageAction(LiveFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LiveFragment fragment) {
    return new LiveCmdMessageAction(fragment);
  }

  @Override
  public void call(Object result) {
    fragment.onCmdMessageResult((CmdMessageResult) result);
  }
}
