/*
 * Shows a two-column grid of lives under a banner carousel, and keeps refreshing it while the user
 * stays near the top. Pulls, load-more, onReload, resume and a 30-second timer all load through
 * requestData, which resets lastId for a refresh and asks getLiveList for pageSize items.
 * handleResult applies banners first and builds the carousel header once. It then merges the page
 * into liveInfos, but only while the network is connected. setAutoRefresh owns the timer
 * subscription and the autoRefreshRunning flag: onResume and scroll states near the top start it,
 * and onPause and deeper scroll states cancel it.
 */
package tv.passby.live.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseFragment;
import tv.passby.live.entity.Banner;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.main.LiveListResult;
import tv.passby.live.ui.widget.NetImageView;

import unnamed.ActivityUtil;
import unnamed.CountDownTimer;
import unnamed.HomeApi;
import unnamed.LiveListAdapter;
import unnamed.LiveNavigator;
import unnamed.LoadMoreAdapter;
import unnamed.Logger;
import unnamed.NetworkUtils;

public class HotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.OnLoadMoreListener {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The carousel receives this list through setPages, so handleResult refills the same list in
     * place before calling notifyDataSetChanged rather than replacing it.
     */
    private List<Banner> banners = new ArrayList<>();
    private List<LiveInfo> liveInfos = new ArrayList<>();
    private String lastId = "0";
    private LiveListAdapter adapter;
    private ConvenientBanner<Banner> banner;
    /**
     * Number of items asked for in every getLiveList call.
     */
    private int pageSize = 30;
    HomeApi apiService;
    private Subscription refreshSubscription;
    /**
     * True while refreshSubscription is running. It stops a second timer from being started on top
     * of the first.
     */
    private boolean autoRefreshRunning;

    public HotFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    public static HotFragment newInstance() {
        return new HotFragment();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initApi();
        initData();
        mRefreshLayout.setOnRefreshListener(this);
        // Final so the scroll listener can ask it for the first visible position.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new LiveListAdapter(getActivity(), false, subscriptions);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        // Every scroll state change toggles auto-refresh. It runs while the first visible item is
        // below 10 and is cancelled otherwise.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                setAutoRefresh(layoutManager.findFirstVisibleItemPosition() < 10);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    private void initApi() {
        apiService = AppContext.getInstance()
                        .getAppComponent()
                        .getHomeApi();
    }

    private void initData() {

    }

    private void requestData(final boolean isRefresh) {
        if (isRefresh)
            lastId = "0";
        // handleResult reads result.isRefresh, not this parameter, to choose between replacing and
        // appending.
        subscriptions.add(apiService.getLiveList(lastId, pageSize, true, isRefresh)
                .subscribe(this::handleResult));
    }

    void handleResult(LiveListResult result) {
        // Banners are applied even offline. A null or empty banner list keeps the current banners.
        if (result.banners != null && !result.banners.isEmpty()) {
            banners.clear();
            banners.addAll(result.banners);
            // The first non-empty banner result builds the header; later results redraw the
            // existing carousel from the shared banners list.
            if (!adapter.hasHeaderView()) {
                adapter.addHeaderView(createBannerView());
            } else
                banner.notifyDataSetChanged();
        }
        // Offline, the cursor and the list stay as they were, but the spinner and the loading flag
        // below are still reset.
        if (NetworkUtils.isConnected(getActivity())) {
            lastId = result.last_id;
            if (result.list != null) {
                if (result.isRefresh)
                    liveInfos =  new ArrayList<>();
                liveInfos.addAll(result.list);
            }
            // Called even when list is null, so the current liveInfos is passed again with the new
            // have_next.
            adapter.setData(liveInfos, result.have_next);
        }
        mRefreshLayout.setRefreshing(false);
        adapter.setLoading(false);
    }

    private View createBannerView() {
        View view = View.inflate(getActivity(), R.layout.main_hot_banner, null);
        banner = (ConvenientBanner<Banner>) view.findViewById(R.id.convenientBanner);
        // Carousel height is a third of element 0 of getScreenSize; for example, 1080 gives 360
        // px.
        int height = ActivityUtil.getScreenSize(getActivity())[0] / 3;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        banner.setLayoutParams(layoutParams);
        // With more than one banner the indicator gets the normal and focused drawables; otherwise
        // it gets a plain new int[2].
        banner.setPages(this::createBannerHolder, banners)
                .setPageIndicator(banners.size() > 1 ? new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused} : new int[2]).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(HotFragment::onBannerItemClick);
        // The choice uses the banner count at the moment the carousel is built: above one it turns
        // every 4000 ms, otherwise looping is switched off.
        if (banners.size() > 1)
            banner.startTurning(4000L);
        else
            banner.setCanLoop(false);
        return view;
    }

    static void onBannerItemClick(int position) {
    }

    Object createBannerHolder() {
        return new Holder<Banner>() {
            // UpdateUI draws into the view made by createView, so every holder serves one page.
            // createBannerHolder therefore returns a new holder on each call.
            private NetImageView imageView;

            @Override
            public View createView(Context context) {
                imageView = new NetImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            public void UpdateUI(Context context, int position, Banner data) {
                imageView.setUrlAndCache(data.getPic());
                imageView.setOnClickListener(view -> onBannerClick(data, context, view));
            }

        };
    }

    static void onBannerClick(Banner data, Context context, View view) {
        // Type 2 opens a web page whose address is the id and type 3 opens a live by
        // uid using the same id. Any other type ignores taps.
        if (data.getType() == 2) {
            LiveNavigator.openWebPage(context, data.getId());
        } else if (data.getType() == 3) {
            LiveNavigator.openLiveByUid(context, data.getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list shows the spinner here; the setAutoRefresh call below performs the load.
        if (liveInfos.isEmpty())
            mRefreshLayout.post(this::showRefreshing);
        // Restarts the turning that onPause stopped, under the same more-than-one-banner rule used
        // when the carousel was built.
        if (banners.size() > 1 && banner != null)
            banner.startTurning(4000L);
        // If a timer is already running, autoRefreshRunning makes this call a no-op.
        setAutoRefresh(true);
    }

    void showRefreshing() {
        mRefreshLayout.setRefreshing(true);
    }

    /**
     * Disabling always cancels refreshSubscription and clears the flag, so the next enable starts
     * a new timer and fetches at once.
     */
    private void setAutoRefresh(boolean enabled) {
        if (enabled) {
            if (!autoRefreshRunning) {
                autoRefreshRunning = true;
                Logger.log("开启加载数据");
                requestData(true);
                // Fetches once immediately, then on each tick of interval(30), every 30 s.
                refreshSubscription = CountDownTimer
                        .interval(30)
                        .subscribe(this::onTimerTick);
            }
        } else {
            Logger.log("暂停加载数据");
            CountDownTimer.cancel(refreshSubscription);
            autoRefreshRunning = false;
        }
    }

    /**
     * count is not used; offline ticks are skipped without stopping the timer.
     */
    void onTimerTick(Long count) {
        // 如果网络连接可用则
        if (NetworkUtils.isConnected(getActivity()))
            requestData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null)
            banner.stopTurning();
        // Stops the timer so no refresh runs while the fragment is paused.
        setAutoRefresh(false);
    }

    @Override
    public void loadMore() {
        requestData(false);
    }

    @Override
    public void onRefresh() {
        requestData(true);
    }

    @Override
    public void onReload() {
        // A Handler made here posts to the calling thread's looper, so the scroll and the refresh
        // run after the caller returns.
        new Handler().post(this::scrollToTopAndRefresh);
    }

    void scrollToTopAndRefresh() {
        if (mRecyclerView != null) {
            if (!liveInfos.isEmpty())
                mRecyclerView.scrollToPosition(0);
            mRefreshLayout.setRefreshing(true);
            requestData(true);
        }

    }
}
