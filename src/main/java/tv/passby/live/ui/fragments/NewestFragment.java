/*
 * Shows live entries in a two-column grid with pull-to-refresh and paging. Every request goes
 * through requestList, which resets the lastId cursor on refresh and sizes the page. onListLoaded
 * replaces or appends entries, moves the cursor and stops both loading indicators. Loading starts
 * when the page becomes visible, on a pull, at the list end, and on onReload.
 */
package tv.passby.live.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import java.util.ArrayList;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseFragment;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.main.LiveListResult;

import unnamed.HomeApi;
import unnamed.LiveListAdapter;

public class NewestFragment extends BaseFragment {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.liveListView)
    RecyclerView mLiveListView;

    private LiveListAdapter liveAdapter;

    HomeApi dataManager;

    private ArrayList<LiveInfo> liveInfos = new ArrayList<>();

    /**
     * "0" asks for the list from the start; each response moves it to its last_id.
     */
    private String lastId = "0";

    private int pageSize;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newest;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        dataManager = AppContext.getInstance().getAppComponent().getHomeApi();

        liveAdapter = new LiveListAdapter(getActivity(), false, subscriptions);
        mLiveListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mLiveListView.setHasFixedSize(true);
        mLiveListView.setAdapter(liveAdapter);
        mRefreshLayout.setOnRefreshListener(this::refreshData);
        liveAdapter.setOnLoadMoreListener(this::loadMore);
        // A tab the pager marked visible before this view existed loads now.
        setUserVisibleHint(getUserVisibleHint());
    }

    void refreshData() {
        requestList(true);
    }

    void loadMore() {
        requestList(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the views are bound, mRefreshLayout is null and nothing loads.
        if (isVisibleToUser && mRefreshLayout != null) {
            if(liveInfos.isEmpty()) {
                // The spinner shows only when no entries exist yet.
                mRefreshLayout.post(this::showRefreshing);
            }
            requestList(true);
        }
    }

    void showRefreshing() {
        mRefreshLayout.setRefreshing(true);
    }

    private void requestList(boolean refresh) {
        if (refresh) {
            lastId = "0";
        }
        // Request as many items as are already shown, 30 when the list is empty.
        pageSize = liveInfos.size();
        // For example, 12 entries shown gives 12; an empty list gives 30.
        pageSize = pageSize <= 0 ? 30 : pageSize;
        subscriptions.add(dataManager.getLiveList(lastId, pageSize, false, refresh)//
                .subscribe(this::onListLoaded));
    }

    void onListLoaded(LiveListResult result) {
        // A null list leaves the entries and cursor as they were, but the spinners still stop.
        if (result.list != null) {
            lastId = result.last_id;
            if (result.isRefresh) {
                // A new list replaces the old one rather than clearing it in place.
                liveInfos = new ArrayList<>();
            }
            liveInfos.addAll(result.list);
            liveAdapter.setData(liveInfos, result.have_next);
        }
        mRefreshLayout.setRefreshing(false);
        liveAdapter.setLoadingMore(false);
    }

    @Override
    public void onReload() {
        // Posted to the main thread's queue, so it runs after the current message finishes.
        new Handler().post(this::scrollToTopAndRefresh);
    }

    void scrollToTopAndRefresh() {
        if (mLiveListView != null) {
            if(!liveInfos.isEmpty()) {
                mLiveListView.scrollToPosition(0);
            }
            mRefreshLayout.setRefreshing(true);
            requestList(true);
        }
    }
}
