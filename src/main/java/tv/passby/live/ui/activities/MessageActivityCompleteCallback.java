package tv.passby.live.ui.activities;

import unnamed.FooterRecyclerAdapter;

/**
 * Fired by the adapter's load-more trigger; each trigger calls loadMessages on the activity once.
 */
final class MessageActivityCompleteCallback implements FooterRecyclerAdapter.OnLoadMoreListener {

  private final MessageActivity activity;

  private MessageActivityCompleteCallback(MessageActivity activity) {
    this.activity = activity;
  }

  public static FooterRecyclerAdapter.OnLoadMoreListener create(MessageActivity activity) {
    return new MessageActivityCompleteCallback(activity);
  }

  @Override
  public void onLoadMore() {
    activity.loadMessages();
  }
}
