package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves one item list both as a RecyclerView adapter and as a ListAdapter. Positions include an
 * optional header at 0 and a footer at the end, so when a header exists an item's index is its
 * position minus one.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter implements ListAdapter {
    protected final Activity context, mContext;
    /** View type for items when no view type provider is set. */
    private static final int VIEW_TYPE_ITEM = 0;
    /** View type for the header item. If header is present, it always occupies position 0. */
    private static final int VIEW_TYPE_HEADER = -10;
    /** View type for the footer item. If footer is present, it always occupies the last position. */
    private static final int VIEW_TYPE_FOOTER = -20;
    private final DataSetObservable dataSetObservable = new DataSetObservable();
    private int layoutResId;
    /**
     * Replaced by reference in setData. A null list counts as zero items.
     */
    protected List<T> items = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Null when built with a single layout id. Then every item uses VIEW_TYPE_ITEM and that
     * layout.
     */
    private ViewTypeFactory<T> viewTypeProvider;
    /** A header view. If this view is present, it always occupies the first position. */
    protected View headerView;
    /** A footer view. If this view is present, it always occupies the last position. */
    protected View footerView;
    /**
     * Whether this adapter is attached to a RecyclerView. Decides whether data changes are
     * reported to the RecyclerView or to the list observers.
     */
    private boolean attachedToRecyclerView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onViewAttached((RecyclerViewHolder)holder);
    }

    public BaseRecyclerAdapter(final Activity activity, int layoutResId) {
        this.context = mContext = activity;
        this.layoutResId = layoutResId;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BaseRecyclerAdapter(final Activity activity, ViewTypeFactory<T> viewTypeProvider) {
        this.context = mContext = activity;
        this.viewTypeProvider = viewTypeProvider;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    public void refresh() {
        dataSetObservable.notifyChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    public void setData(List<T> items) {
        this.items = items;
        // Only one path is notified. Once attached to a RecyclerView, registered list observers no
        // longer hear about new items.
        if (attachedToRecyclerView) {
            notifyDataSetChanged();
        } else {
            refresh();
        }
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    private boolean hasFooterView() {
        return footerView != null;
    }

    /**
     * The item at an adapter position, e.g. with a header position 3 gives items.get(2); null for
     * the header and the footer.
     */
    @Override
    public T getItem(int position) {
        return isHeaderPosition(position) || isFooterPosition(position) ?
                null : items.get(position - (hasHeaderView() ? 1 : 0));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getTotalCount();
    }

    @Override
    public int getCount() {
        return getTotalCount();
    }

    /**
     * Example: five items with a header and a footer give 7, and the footer sits at position 6.
     */
    private int getTotalCount() {
        int count = 0;

        if (items != null) {
            count += items.size();
        }

        if (hasHeaderView()) {
            count += 1;
        }

        if (hasFooterView()) {
            count += 1;
        }

        return count;
    }

    public RecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        final RecyclerViewHolder holder;

        // Header and footer holders wrap the single shared views. Items get freshly inflated
        // layouts.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                holder = new RecyclerViewHolder(headerView);
                break;
            case VIEW_TYPE_FOOTER:
                holder = new RecyclerViewHolder(footerView);
                break;
            default:
                holder = obtainHolder(null, parent, viewType);
                break;
        }

        return holder;
    }

    /**
     * A passed view reuses its tag-cached holder and skips onHolderCreated. That hook runs only
     * for newly inflated views.
     */
    private RecyclerViewHolder obtainHolder(View itemView, ViewGroup parent, final int viewType) {
        final RecyclerViewHolder holder;
        if (itemView == null) {
            if (this.viewTypeProvider != null) {
                itemView = inflater.inflate(this.viewTypeProvider.getLayoutId(viewType), parent, false);
            } else {
                itemView = inflater.inflate(layoutResId, parent, false);
            }

            holder = RecyclerViewHolder.from(itemView);

            onHolderCreated(holder, viewType);

        } else {
            holder = RecyclerViewHolder.from(itemView);
        }

        return holder;
    }

    protected void onHolderCreated(RecyclerViewHolder holder, final int viewType) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView path: there is no holder yet, so bindView derives one from convertView.
        return bindView(position, null, convertView, parent);
    }

    @SuppressWarnings("unchecked")
    public void bindHolder(RecyclerViewHolder holder, int position) {
        bindView(position, holder, null, null);
    }

    @SuppressWarnings("unchecked")
    private View bindView(int position, RecyclerViewHolder holder, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);

        View itemView;

        switch (viewType) {
            case VIEW_TYPE_HEADER:
                onHeaderBound(headerView);
                itemView = headerView;
                break;

            case VIEW_TYPE_FOOTER:
                onFooterBound(footerView);
                itemView = footerView;
                break;

            default:
                if (holder == null) {
                    holder = obtainHolder(convertView, parent, viewType);
                }

                // Example: with a header, position 3 binds items.get(2) and passes 2 as the item
                // position.
                int itemPosition = position - (hasHeaderView() ? 1 : 0);

                convert(holder, items.get(itemPosition), itemPosition, viewType);

                itemView = holder.itemView;

                break;
        }
        return itemView;
    }

    public abstract void convert(RecyclerViewHolder holder, T item, int position, int viewType);

    /**
     * Called when the footer view is bound.
     *
     * @param footerView the footer view
     */
    public void onFooterBound(View footerView) {

    }

    public void onHeaderBound(View headerView) {

    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_ITEM;

        // The header is tested first, so with no items and both views present, position 0 is the
        // header and position 1 the footer.
        if (isHeaderPosition(position)) {
            viewType = VIEW_TYPE_HEADER;
        } else if (isFooterPosition(position)) {
            viewType = VIEW_TYPE_FOOTER;
        } else if (viewTypeProvider != null) {
            // The provider sees the item index, not the adapter position.
            position = hasHeaderView() ? position - 1 : position;
            viewType = viewTypeProvider.getItemViewType(position, items.get(position));
        }

        return viewType;
    }

    private boolean isHeaderPosition(int position) {
        return headerView != null && position == 0;
    }

    private boolean isFooterPosition(int position) {
        // Follows getItemCount, so the footer position moves whenever the items or the header
        // change.
        return footerView != null && position == (getItemCount() - 1);
    }

    /**
     * The number of view types given by the view type provider, or one without a provider.
     */
    @Override
    public int getViewTypeCount() {
        return viewTypeProvider != null ? viewTypeProvider.getViewTypeCount() : 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // From here on setData notifies the RecyclerView instead of the list observers. Nothing
        // resets this flag.
        attachedToRecyclerView = true;

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            // Header and footer take every span of the grid, and other items take one.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In case of grid layout manager, we should take care of header and footer.
                    return isHeaderPosition(position) || isFooterPosition(position) ?
                            gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * <p>When using {@link StaggeredGridLayoutManager}, the header and footer would be placed
     * like normal items. Here LayoutParams.setFullSpan() is set to true if the current item
     * is either header or footer, so that they span the whole width.</p>
     */

    public void onViewAttached(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (isHeaderPosition(holder.getLayoutPosition()) || isFooterPosition(holder.getLayoutPosition()))) {

            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);

        }
    }

    /**
     * Does not notify. Set the header before the data, or notify afterwards, or positions shift
     * unseen.
     */
    public void addHeaderView(View view) {
        headerView = view;
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    public void removeHeaderView(boolean needNotify) {
        // The RecyclerView is told only when asked, and list observers never hear of this.
        headerView = null;

        if (needNotify) {
            notifyDataSetChanged();
        }
    }

    public void setFooterView(View view) {
        // Does not notify. Positions after the change only take effect on the next data change.
        footerView = view;
    }

    public void setFooterVisible(boolean visible) {
        if (footerView != null) footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Supplies the view types of the items and the layout of each view type.
     *
     * @param <T> The item type
     */
    public interface ViewTypeFactory<T> {
        /**
         * How many view types this provider provides.
         *
         * @return the view type count
         */
        public int getViewTypeCount();

        /**
         * Returns the layout resource id of current view type.
         *
         * @param viewType the view type
         * @return the layout resource id
         */
        public int getLayoutId(int viewType);

        /**
         * Returns the view type of item at {@code position}
         *
         * @param position the item position
         * @param item     the item at position
         * @return the item view type of {@code item}
         */
        public int getItemViewType(int position, T item);
    }





}
