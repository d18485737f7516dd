/*
 * Delivers each emitted ListResult to MessageActivity.onMessagesLoaded after an unchecked cast; an
 * item that is not a ListResult throws ClassCastException.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.ListResult;

final class MessageListResultAction implements Action1 {

  private final MessageActivity activity;

  private MessageListResultAction(MessageActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MessageActivity activity) {
    return new MessageListResultAction(activity);
  }

  @Override
  public void call(Object result) {
    activity.onMessagesLoaded((ListResult)result);
  }
}
