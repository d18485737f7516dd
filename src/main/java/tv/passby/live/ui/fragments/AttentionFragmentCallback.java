/*
 * Forwards each load-more callback from the footer adapter to AttentionFragment.loadMoreData,
 * holding only the fragment reference given to create.
 */
package tv.passby.live.ui.fragments;


import unnamed.FooterRecyclerAdapter;

final class AttentionFragmentCallback implements FooterRecyclerAdapter.LoadMoreListener
{
    private final AttentionFragment attentionFragment;

    /**
     * Private, so instances come only from create, which exposes just the listener interface.
     */
    private AttentionFragmentCallback(AttentionFragment attentionFragment)
    {
        this.attentionFragment = attentionFragment;
    }

    public static FooterRecyclerAdapter.LoadMoreListener create(AttentionFragment attentionFragment)
    {
        return new AttentionFragmentCallback(attentionFragment);
    }

    @Override
    public void onLoadMore()
    {
        this.attentionFragment.loadMoreData();
    }
}
