/*
 * Footer adapter load-more listener for KnowledgeFragment: each onLoadMore goes straight to
 * loadMoreData on the fragment passed to create.
 */
package tv.passby.live.ui.fragments;


import unnamed.FooterRecyclerAdapter;

final class KnowledgeFragmentCallback implements FooterRecyclerAdapter.LoadMoreListener
{
    private final KnowledgeFragment knowledgeFragment;

    /**
     * Private, so create is the only entry point.
     */
    private KnowledgeFragmentCallback(KnowledgeFragment knowledgeFragment)
    {
        this.knowledgeFragment = knowledgeFragment;
    }

    public static FooterRecyclerAdapter.LoadMoreListener create(KnowledgeFragment knowledgeFragment)
    {
        return new KnowledgeFragmentCallback(knowledgeFragment);
    }

    @Override
    public void onLoadMore()
    {
        this.knowledgeFragment.loadMoreData();
    }
}
