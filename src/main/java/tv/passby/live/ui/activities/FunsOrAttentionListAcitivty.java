/*
 * Shows either the followers or the followed users of the user id passed in the intent, and pages
 * through them with a last-id cursor. The return value of the request method is not used. Results
 * instead arrive as UserListReuslt events on the RxBus, and onCreate subscribes to them before any
 * request is made. A UserListFragment in the container shows the rows and calls back onLoadMore
 * for further pages. The title picks the "my" or the "other" string by comparing the id with the
 * current user's id.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.User;
import tv.passby.live.result.user.UserListReuslt;
import tv.passby.live.ui.fragments.UserListFragment;

import unnamed.FooterRecyclerAdapter;
import unnamed.FragmentHelper;
import unnamed.UserApi;

/**
 * 粉丝或关注列表
 */
public class FunsOrAttentionListAcitivty extends BaseActivity
    implements FooterRecyclerAdapter.OnLoadMoreListener {
    private UserApi userApi;

    private String userId;
    private boolean isFuns = false;
    /**
     * Paging cursor sent with every request. It starts at "0" and is replaced by the last_id of
     * each non-empty result.
     */
    private String lastId = "0";

    private UserListFragment userListFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_user_list);
        ButterKnife.bind(this);
        initUserApi();
        loadUserListEvents();

        userId = getIntent().getStringExtra("user_id");
        isFuns = getIntent().getBooleanExtra("is_funs", false);
        // Reuses a fragment the fragment manager already holds in the container, and only creates
        // and adds one when none is found.
        userListFragment = (UserListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (userListFragment == null) {
            userListFragment = new UserListFragment();
            FragmentHelper.addFragment(getSupportFragmentManager(), userListFragment, R.id.container);
        }
        // Posting defers the first request to a later pass of the main thread, after the rest of
        // onCreate, including the title, has run.
        new Handler().post(this::refreshUserList);

        User user = AppContext.getInstance().getCurrentUser();
        if (isFuns) {
            // The intent must carry "user_id": the id is compared directly with the current user's
            // id to choose the title.
            setTitleText(userId.equals(user.getId()) ? getString(R.string.my_funs) : getString(R.string.other_funs));
        } else {
            setTitleText(userId.equals(user.getId()) ? getString(R.string.my_attention) : getString(R.string.other_attention));
        }
    }

    void refreshUserList() {
        userListFragment.setOnLoadMoreListener(this);
        showLoading(true);
        requestUserList();
    }

    private void initUserApi() {
        userApi = AppContext.getInstance().getAppComponent().getUserApi();
    }

    private void loadUserListEvents() {
        subscriptions.add(RxBus.getInstance().toObservable(UserListReuslt.class)
            .subscribe(this::onUserListResult));
    }

    private void requestUserList() {
        userApi.loadFansOrFocus(userId, lastId, isFuns);
    }

    /**
     * Hides loading and resets hasMore on every event. An empty or null list shows the empty view
     * and leaves lastId unchanged. Otherwise lastId takes the new cursor, and updateUsers gets
     * have_next plus a flag that is true only when that returned cursor is "0".
     */
    void onUserListResult(UserListReuslt result) {
        showLoading(false);
        userListFragment.setHasMore(false);
        if (result.list == null || result.list.isEmpty()) {
            showEmpty(true);
        } else {
            showEmpty(false);
            lastId = result.last_id;
            userListFragment.updateUsers(result.list, result.have_next,
                lastId.equals("0"));
        }
    }

    /**
     * Sends the current lastId, so the next request continues from the cursor of the last
     * non-empty result.
     */
    @Override public void onLoadMore() {
        requestUserList();
    }
}
