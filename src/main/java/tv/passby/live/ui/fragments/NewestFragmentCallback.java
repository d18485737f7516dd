/*
 * Footer adapter load-more listener whose onLoadMore calls NewestFragment.loadMore on the fragment
 * captured at creation.
 */
package tv.passby.live.ui.fragments;


import unnamed.FooterRecyclerAdapter;

final class NewestFragmentCallback implements FooterRecyclerAdapter.LoadMoreListener
{
    private final NewestFragment newestFragment;

    /**
     * Private, so create is the only way to build one.
     */
    private NewestFragmentCallback(NewestFragment newestFragment)
    {
        this.newestFragment = newestFragment;
    }

    public static FooterRecyclerAdapter.LoadMoreListener create(NewestFragment newestFragment)
    {
        return new NewestFragmentCallback(newestFragment);
    }

    @Override
    public void onLoadMore()
    {
        this.newestFragment.loadMore();
    }
}
