/*
 * A ViewHolder that caches child views by id and can be kept as the tag of its item view, so a
 * reused convertView gets back the same holder. findView looks each id up in rootView and
 * remembers the result in a SparseArray; the typed getters all return findView with the type
 * chosen by the caller, so asking for the wrong type throws ClassCastException.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.passby.live.ui.widget.NetImageView;
import tv.passby.live.ui.widget.UserIconView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    private SparseArray<View> views;

    public RecyclerViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        views = new SparseArray<>();
    }

    public static RecyclerViewHolder from(View itemView) {
        // If the tag holds some other non-null object, this cast throws ClassCastException.
        RecyclerViewHolder holder = (RecyclerViewHolder) itemView.getTag();
        if (holder == null) {
            // Only on first use of a view: the new holder is stored in the tag, and later calls
            // return that same holder.
            holder = new RecyclerViewHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }

    /**
     * 查找当前布局资源中指定的view
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            // A missing view is stored as null, and since get then returns null, the search is
            // repeated on each call.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return findView(viewId);
    }

    public ImageView getImageView(int viewId){
        return findView(viewId);
    }

    public UserIconView getUserIconView(int viewId){
        return findView(viewId);
    }

    public RecyclerViewHolder setText(int viewId, String text) {
        TextView tv = getTextView(viewId);
        // Throws NullPointerException when the id is not in the layout; returns this so calls can
        // be chained.
        tv.setText(text);
        return this;
    }

    public NetImageView getNetImageView(int viewId){
        return findView(viewId);
    }

    public View getView(int viewId) {
        return findView(viewId);
    }

    public NetImageView getLiveIconView(int viewId) {
        return findView(viewId);
    }

    public NetImageView getCachedImageView(int viewId) {
        return findView(viewId);
    }

    public NetImageView getRemoteImageView(int viewId) {
        return findView(viewId);
    }

}
