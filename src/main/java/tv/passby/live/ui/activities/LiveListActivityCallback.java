/*
 * Load-more hook for the footer adapter that forwards each signal to LiveListActivity.loadMore and
 * keeps no paging state of its own.
 */
package tv.passby.live.ui.activities;

import unnamed.FooterRecyclerAdapter;

final class LiveListActivityCallback implements FooterRecyclerAdapter.OnLoadMoreListener {
    private final LiveListActivity activity;

    private LiveListActivityCallback(LiveListActivity liveListActivity) {
        this.activity = liveListActivity;
    }

    public static FooterRecyclerAdapter.OnLoadMoreListener create(LiveListActivity liveListActivity) {
        return new LiveListActivityCallback(liveListActivity);
    }

    @Override
    public void onLoadMore() {
        // Nothing here filters repeated signals, so each one reaches loadMore.
        this.activity.loadMore();
    }
}
