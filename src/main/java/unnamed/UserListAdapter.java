package unnamed;

import android.app.Activity;

import java.util.List;

import tv.passby.live.R;
import tv.passby.live.entity.User;
import tv.passby.live.ui.widget.UserInfoDialog;

/**
 * Users with their avatar, name and signature; a tap opens the user's card.
 */
public class UserListAdapter extends FooterRecyclerAdapter<User> {

    public UserListAdapter(Activity activity) {
        super(activity, R.layout.user_list_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, User user, int position, int viewType) {
        holder.getUserIconView(R.id.userIconView).setUrl(user.getIcon());
        holder.setText(R.id.userNameView, user.getName());
        holder.setText(R.id.userSignView, user.getSignature());
        holder.itemView.setOnClickListener(v -> new UserInfoDialog(context, user, false).show());
    }

    /** A page has arrived: the next one may be asked for. */
    public void setItems(List<User> users, boolean hasMore) {
        setLoading(false);
        setData(users, hasMore);
    }

    public void setLoadStatus(LoadStatus listener) {
        setOnLoadMoreListener(listener);
    }

    public void setHasMore(boolean hasMore) {
        setFooterVisible(hasMore);
    }
}
