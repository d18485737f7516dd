/*
 * Paged ranking list. A pull, or the first automatic load, fetches the first page, and the
 * adapter's load-more callback fetches the next one; both go through requestList. Paging uses
 * lastId as a cursor: a reload resets it to "0", and each response stores its last_id for the next
 * call. onListLoaded either starts a fresh users list or appends to it, then hands the list to the
 * adapter with have_next.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.User;
import tv.passby.live.result.ListResult;

import unnamed.LiveApi;
import unnamed.RankAdapter;

public class TuhaoListActivity extends BaseActivity {

    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout) SwipeRefreshLayout mRefreshLayout;
    private RankAdapter adapter;
    private LiveApi rankApi;
    private String lastId;
    private ArrayList<User> users;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_refresh_list);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.mileage_offer_rank));
        rankApi = AppContext.getInstance().getAppComponent().getLiveApi();
        mRefreshLayout.setOnRefreshListener(this::reload);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(selfActivity));
        adapter = new RankAdapter(selfActivity);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this::loadMore);
        // Posted to the layout so the indicator is switched on after onCreate has returned and the
        // layout is set up.
        mRefreshLayout.post(this::refreshWithIndicator);
    }

    void reload() {
        requestList(true);
    }

    void loadMore() {
        requestList(false);
    }

    void refreshWithIndicator() {
        mRefreshLayout.setRefreshing(true);
        requestList(true);
    }

    private void requestList(final boolean reload) {
        if (reload)
            lastId = "0";
        subscriptions.add(rankApi.getTuhaoList(lastId).subscribe(
                result -> onListLoaded(reload, result)));
    }

    /**
     * Example: a reload gets 20 users and last_id X, so users holds 20, and the next loadMore asks
     * for X and appends its page. A null list keeps the old data but still stops both loading
     * indicators.
     */
    void onListLoaded(boolean reload, ListResult result) {
        if (result.list != null) {
            if (reload) {
                users = new ArrayList<User>();
            }
            lastId = result.last_id;
            users.addAll(result.list);
            adapter.setData(users, result.have_next);
        }
        mRefreshLayout.setRefreshing(false);
        adapter.setLoading(false);
    }
}
