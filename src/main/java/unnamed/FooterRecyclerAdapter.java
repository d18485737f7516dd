/*
 * Adds to BaseRecyclerAdapter a loading footer that is always installed but stays hidden until the
 * caller reports more pages. When the footer is bound while visible and no load is running, it
 * sets loading and calls the LoadMoreListener; the caller must clear the flag through setLoading
 * or setLoadingMore once the page arrives, or no further load is requested. The hidden footer
 * still counts as the last position, since the base counts any non-null footer.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import tv.passby.live.R;

public abstract class FooterRecyclerAdapter<T> extends BaseRecyclerAdapter<T> implements LoadMoreAdapter {
    /**
     * Mirrors the visibility last set through setFooterVisible and gates onFooterBound.
     */
    private boolean showFooter = false;
    /**
     * True from the moment onLoadMore is called until the caller resets it.
     */
    private boolean loading;
    private LoadMoreListener loadMoreListener;

    public FooterRecyclerAdapter(Activity activity, ViewTypeFactory<T> viewTypeProvider) {
        super(activity, viewTypeProvider);
        initFooter();
    }

    public FooterRecyclerAdapter(Activity activity, int layoutId) {
        super(activity, layoutId);

        initFooter();
    }

    /**
     * Set items and set remote has more pages or not.
     */
    public void setData(List<T> items, boolean hasMore) {
        // Visibility is set before super.setData notifies, so the following bind already sees the
        // new showFooter.
        setFooterVisible(hasMore);

        super.setData(items);
    }

    @Override
    public void setFooterVisible(boolean visible) {
        showFooter = visible;
        if (!showFooter) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    private void initFooter() {
        // Inflated without a parent, so the layout params set below give the footer full width and
        // its own height.
        footerView = View.inflate(context, R.layout.load_footer, null);
        footerView.setVisibility(View.GONE);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(lp);
        setFooterView(footerView);
    }

    @Override
    public void onFooterBound(View footerView) {
        // These guards give one request per load: while loading is true, further binds of the
        // footer are ignored; e.g. with hasMore true, scrolling to the footer calls onLoadMore
        // once until setLoading(false).
        if (showFooter && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setLoadingMore(boolean loading) {
        setLoading(loading);
    }

    @Override
    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Load more listener interface
     */
    public interface LoadMoreListener {
        /**
         * Called when load more items.
         */
        public void onLoadMore();
    }

    /** The names the screens give the same listener. */
    public interface LoadStatus extends LoadMoreListener {
    }

    public interface OnLoadMoreListener extends LoadStatus {
    }
}
