package unnamed;

/**
 * A list adapter that asks its listener for the next page when its end is shown.
 */
public interface LoadMoreAdapter {
    void setOnLoadMoreListener(FooterRecyclerAdapter.LoadMoreListener listener);

    /** Set false once a page has arrived, so the next page can be asked for. */
    void setLoadingMore(boolean loading);

    /** A listener that names the request loadMore. */
    interface OnLoadMoreListener extends FooterRecyclerAdapter.LoadMoreListener {
        void loadMore();

        @Override
        default void onLoadMore() {
            loadMore();
        }
    }
}
