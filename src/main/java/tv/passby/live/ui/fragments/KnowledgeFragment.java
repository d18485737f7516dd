/*
 * Shows the lives returned by getTrainLives in a single-column list with pull-to-refresh and
 * paging through the lastId cursor. setUserVisibleHint defers its work with a Handler post.
 * refreshIfVisible then reloads on every visible hint and shows the spinner only while the list is
 * empty. handleResult delegates to applyResult, which replaces or extends liveInfos and always
 * resets both loading indicators.
 */
package tv.passby.live.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import java.util.ArrayList;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseFragment;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.ListResult;

import unnamed.HomeApi;
import unnamed.LiveListAdapter;

public class KnowledgeFragment extends BaseFragment {

    @Bind(R.id.liveListView)
    RecyclerView mLiveListView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    HomeApi apiService;
    private LiveListAdapter adapter;
    private ArrayList<LiveInfo> liveInfos = new ArrayList<>();
    private String lastId = "0";

    public KnowledgeFragment() {
    }

    @Override
    protected int getLayoutId() {
        // Uses the newest layout, which supplies the refreshLayout and liveListView ids that the
        // binder requires.
        return R.layout.fragment_newest;
    }

    public static KnowledgeFragment newInstance() {
        return new KnowledgeFragment();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        apiService = AppContext.getInstance()
                .getAppComponent()
                .getHomeApi();
        adapter = new LiveListAdapter(hostActivity, true, subscriptions);
        mLiveListView.setLayoutManager(new LinearLayoutManager(hostActivity));
        // Tells RecyclerView that adapter changes do not change the list view's own size, so it
        // can skip re-measuring the view itself.
        mLiveListView.setHasFixedSize(true);
        mLiveListView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this::refreshData);
        adapter.setOnLoadMoreListener(this::loadMoreData);
    }

    void refreshData() {
        requestData(true);
    }

    void loadMoreData() {
        requestData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The post runs refreshIfVisible on a later pass of the calling thread's looper, with the
        // hint value captured when this method ran.
        new Handler().post(() -> refreshIfVisible(isVisibleToUser));
    }

    void refreshIfVisible(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Unlike the other tabs, a visible hint reloads even when data is already shown; the
            // spinner appears only for an empty list.
            if (liveInfos.isEmpty())
                mRefreshLayout.post(this::showRefreshing);
            requestData(true);
        }
    }

    void showRefreshing() {
        mRefreshLayout.setRefreshing(true);
    }

    private void requestData(final boolean isRefresh) {
        if (isRefresh)
            lastId = "0";
        subscriptions.add(apiService.getTrainLives(lastId)
                .subscribe(result -> handleResult(isRefresh, result)));
    }

    void handleResult(boolean isRefresh, ListResult<LiveInfo> result) {
        applyResult(result, isRefresh);
    }

    /**
     * A null list keeps the cursor and the data, but both indicators are still reset so another
     * load can start.
     */
    private void applyResult(ListResult<LiveInfo> result, boolean isRefresh) {
        if (result.list != null) {
            lastId = result.last_id;
            if (isRefresh)
                liveInfos = new ArrayList<>();
            liveInfos.addAll(result.list);
            adapter.setData(liveInfos, result.have_next);
        }
        mRefreshLayout.setRefreshing(false);
        adapter.setLoading(false);
    }

    @Override
    public void onReload() {
        new Handler().post(this::scrollToTopAndRefresh);
    }

    void scrollToTopAndRefresh() {
        // A null mLiveListView means the view is not bound yet, so the reload is skipped.
        if (mLiveListView != null) {
            if (!liveInfos.isEmpty())
                mLiveListView.scrollToPosition(0);
            mRefreshLayout.setRefreshing(true);
            requestData(true);
        }
    }
}
