/*
 * Adapts BlacklistActivity to the footer adapter's load-more hook, so that reaching the footer
 * asks the activity for another page.
 */
package tv.passby.live.ui.activities;

import unnamed.FooterRecyclerAdapter;

final class BlacklistActivityCallback implements FooterRecyclerAdapter.OnLoadMoreListener {
    private final BlacklistActivity activity;

    private BlacklistActivityCallback(BlacklistActivity blacklistActivity) {
        this.activity = blacklistActivity;
    }

    /**
     * Each call makes a new listener bound to the given activity.
     */
    public static FooterRecyclerAdapter.OnLoadMoreListener create(BlacklistActivity blacklistActivity) {
        return new BlacklistActivityCallback(blacklistActivity);
    }

    @Override
    public void onLoadMore() {
        // One fetchPage call per adapter signal.
        this.activity.fetchPage();
    }
}
