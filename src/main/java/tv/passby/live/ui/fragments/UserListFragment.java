/*
 * Shows users in a RecyclerView whose rows come from a UserListAdapter, while callers feed it
 * pages of users and a hasMore flag. The adapter is created in onCreate and attached to the list
 * in initViews. Each change hands the whole accumulated list back to the adapter through setItems.
 */
package tv.passby.live.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import tv.passby.live.R;
import tv.passby.live.base.BaseFragment;
import tv.passby.live.entity.User;

import unnamed.FooterRecyclerAdapter;
import unnamed.UserListAdapter;

public class UserListFragment extends BaseFragment {

    @Bind(R.id.userListView)
    RecyclerView mUserListView;
    private UserListAdapter adapter;
    /**
     * Accumulates every page received; the adapter is always given this full list, not just the
     * newest page.
     */
    private List<User> users = new ArrayList<>();

    public UserListFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setOnLoadMoreListener and setHasMore use this adapter, so they work only after onCreate.
        adapter = new UserListAdapter(getActivity());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mUserListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUserListView.setHasFixedSize(true);
        mUserListView.setItemAnimator(new DefaultItemAnimator());
        mUserListView.setAdapter(adapter);
    }

    public void appendUsers(List<User> items, boolean hasMore) {
        // items must be non-null here, unlike in updateUsers.
        users.addAll(items);
        adapter.setItems(users, hasMore);
    }

    public void updateUsers(List<User> items, boolean hasMore, boolean isFirstPage) {
        try {
            // A first page scrolls the list to the top and starts a new list object, dropping
            // earlier pages; null items then leave it empty.
            if (isFirstPage) {
                mUserListView.scrollToPosition(0);
                users = new ArrayList<>();
            }
            if (items != null) {
                users.addAll(items);
            }
            adapter.setItems(users, hasMore);
        } catch (Exception e) {

        }
    }

    public void setOnLoadMoreListener(FooterRecyclerAdapter.LoadStatus listener) {
        adapter.setLoadStatus(listener);
    }

    public void setHasMore(boolean hasMore) {
        adapter.setHasMore(hasMore);
    }

}
