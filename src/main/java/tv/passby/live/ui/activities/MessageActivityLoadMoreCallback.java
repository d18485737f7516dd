/*
 * Links FooterRecyclerAdapter's load-more callback to MessageActivity.loadMessages, so every
 * load-more request from the adapter calls the activity with no arguments.
 */
package tv.passby.live.ui.activities;

import unnamed.FooterRecyclerAdapter;

final class MessageActivityLoadMoreCallback implements FooterRecyclerAdapter.OnLoadMoreListener {

  private final MessageActivity activity;

  private MessageActivityLoadMoreCallback(MessageActivity activity) {
    this.activity = activity;
  }

  public static FooterRecyclerAdapter.OnLoadMoreListener create(MessageActivity activity) {
    return new MessageActivityLoadMoreCallback(activity);
  }

  @Override
  public void onLoadMore() {
    activity.loadMessages();
  }
}
