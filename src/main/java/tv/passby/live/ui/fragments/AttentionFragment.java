/*
 * Shows the lives returned by getFocusLives as a two-column grid with pull-to-refresh and paging.
 * Every load goes through requestData, which resets the lastId cursor on a refresh and adds its
 * subscription to the shared subscriptions set. handleResult stores the next cursor, replaces or
 * extends liveInfos and hands the list to the adapter. When the list comes back empty, a clickable
 * header is shown that posts a tab event. Loads start when the tab becomes visible, on a pull, on
 * the adapter's load-more call and on onReload.
 */
package tv.passby.live.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;

import java.util.ArrayList;

import tv.passby.live.AppContext;
import tv.passby.live.AppEventBus;
import tv.passby.live.R;
import tv.passby.live.base.BaseFragment;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.ListResult;

import unnamed.ActivityUtil;
import unnamed.HomeApi;
import unnamed.LiveListAdapter;
import unnamed.TabEvent;

/**
 * // 关注Fragment
 */
public class AttentionFragment extends BaseFragment {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private HomeApi apiService;
    private LiveListAdapter adapter;
    private ArrayList<LiveInfo> liveInfos = new ArrayList<>();
    /**
     * Paging cursor: "0" asks for the first page, and each result with a non-null list replaces it
     * with result.last_id.
     */
    private String lastId = "0";

    public AttentionFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        apiService = AppContext.getInstance()
                        .getAppComponent()
                        .getHomeApi();
        mRefreshLayout.setOnRefreshListener(this::refreshData);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new LiveListAdapter(getActivity(), false, subscriptions);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this::loadMoreData);
        // A tab the pager marked visible before this view existed loads now.
        setUserVisibleHint(getUserVisibleHint());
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
        // mRefreshLayout stays null until the views are bound, so a hint that arrives before
        // initViews does nothing here; initViews repeats the call once the views exist.
        if (isVisibleToUser && mRefreshLayout != null) {
            // Posted to the view's queue so the spinner is set on a later pass rather than in the
            // middle of the current one.
            mRefreshLayout.post(this::showRefreshing);
            requestData(true);
        }
    }

    void showRefreshing() {
        mRefreshLayout.setRefreshing(true);
    }

    /**
     * A refresh rewinds the cursor to "0" before the call; load-more reuses the cursor stored by
     * the previous result.
     */
    private void requestData(final boolean isRefresh) {
        if (isRefresh)
            lastId = "0";
        subscriptions.add(apiService.getFocusLives(lastId)
                .subscribe(result -> handleResult(isRefresh, result)));
    }

    /**
     * A null list leaves the cursor and the data as they were, but the spinner and the adapter's
     * loading flag are still reset so another load can start.
     */
    void handleResult(boolean isRefresh, ListResult<LiveInfo> result) {
        if (result.list != null) {
            lastId = result.last_id;
            // A refresh builds a new list instead of clearing the old one, so the list passed to
            // setData earlier is not modified.
            if (isRefresh)
                liveInfos = new ArrayList<>();
            liveInfos.addAll(result.list);
            // Example: a refresh that returns an empty list leaves liveInfos at size 0, so the
            // header is added; on the next empty refresh hasHeaderView keeps a second header from
            // being stacked on it.
            if (liveInfos.isEmpty()) {
                if (!adapter.hasHeaderView())
                    adapter.addHeaderView(createHeaderView());
            } else
                adapter.setFooterVisible(false);
            adapter.setData(liveInfos, result.have_next);
        }
        mRefreshLayout.setRefreshing(false);
        adapter.setLoading(false);
    }

    private View createHeaderView() {
        // Header height is a third of element 0 of getScreenSize; for example, 1080 gives 360 px.
        int height = ActivityUtil.getScreenSize(getActivity())[0] / 3;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        View view = View.inflate(getActivity(), R.layout.main_attention_header, null);
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(AttentionFragment::onHeaderClick);
        return view;
    }

    static void onHeaderClick(View v) {
        // Posts TabEvent(1) on the app event bus, and whichever code handles the event acts on it.
        AppEventBus.getInstance().post(new TabEvent(1));
    }

    @Override
    public void onReload() {
        // A Handler made here posts to the calling thread's looper, so the scroll and the refresh
        // run after the caller returns.
        new Handler().post(this::scrollToTopAndRefresh);
    }

    void scrollToTopAndRefresh() {
        // A null mRecyclerView means the view is not bound yet, so the reload is dropped.
        if (mRecyclerView != null) {
            if (!liveInfos.isEmpty())
                mRecyclerView.scrollToPosition(0);
            mRefreshLayout.setRefreshing(true);
            requestData(true);
        }
    }
}
