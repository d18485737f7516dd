/*
 * Shows a directory of countries: a vertical list of letter groups, each with a four-column grid
 * of countries, under a three-column header of hot lives. One getCountries call feeds both parts.
 * handleGlobal passes hotLive to showHotLive, which fills the header with at most three items, and
 * passes list to the country adapter. hotLiveAdapter is made inside createHeaderView, so a header
 * must exist before a result arrives; initViews adds one first. A tap on a country opens a live
 * list for it, and a tap on a hot live opens that live.
 */
package tv.passby.live.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.hyphenate.util.DensityUtil;
import com.pili.pldroid.player.MediaManager;

import java.util.ArrayList;
import java.util.List;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseFragment;
import tv.passby.live.entity.CountrySet;
import tv.passby.live.entity.Global;
import tv.passby.live.entity.LiveCountry;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.ui.widget.NetImageView;

import unnamed.ActivityUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.HomeApi;
import unnamed.LiveNavigator;
import unnamed.RecyclerViewHolder;

public class GlobalFragment extends BaseFragment {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private HomeApi apiService;
    private BaseRecyclerAdapter<CountrySet> countryAdapter;
    private ArrayList<LiveInfo> liveInfos = new ArrayList<>();
    private BaseRecyclerAdapter<LiveInfo> hotLiveAdapter;
    private String pageId = "0";

    public GlobalFragment() {
    }

    @Override
    protected int getLayoutId() {
        // Reuses the attention layout, which supplies the refreshLayout and recyclerView ids that
        // the binder requires.
        return R.layout.fragment_attention;
    }

    public static GlobalFragment newInstance() {
        return new GlobalFragment();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        apiService = AppContext.getInstance()
                        .getAppComponent()
                        .getHomeApi();
        mRefreshLayout.setOnRefreshListener(this::refreshData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        // Each letter row creates a new inner grid adapter every time it is bound, so a recycled
        // row always shows the countries of its current CountrySet.
        countryAdapter = new BaseRecyclerAdapter<CountrySet>(hostActivity, R.layout.global_country_item) {

            @Override
            public void convert(RecyclerViewHolder holder, CountrySet item, int position, int layoutType) {
                holder.getTextView(R.id.countryLetterView)
                        .setText(item.letter);
                RecyclerView rv = (RecyclerView) holder.getView(R.id.countriesView);
                rv.setLayoutManager(new GridLayoutManager(context, 4));
                BaseRecyclerAdapter<LiveCountry> countryListAdapter = new BaseRecyclerAdapter<LiveCountry>(context, R.layout.live_country_list_item) {
                    @Override
                    public void convert(RecyclerViewHolder holder, LiveCountry item, int position, int layoutType) {
                        holder.getNetImageView(R.id.countryIconView)
                                .setUrl(item.getPic());
                        holder.getTextView(R.id.countryNameView)
                                .setText(item.getName());
                        // Each bind captures its own item, so a tap opens the country drawn in
                        // that cell.
                        holder.itemView.setOnClickListener(view -> onCountryClick(item, view));
                    }
                };
                rv.setAdapter(countryListAdapter);
                countryListAdapter.setData(item.list);
            }
        };
        mRecyclerView.setAdapter(countryAdapter);
        // Added before any request, so hotLiveAdapter exists when the first result reaches
        // showHotLive.
        countryAdapter.addHeaderView(createHeaderView());
        // A tab the pager marked visible before this view existed loads now.
        setUserVisibleHint(getUserVisibleHint());
    }

    void onCountryClick(LiveCountry country, View view) {
        String name = country.getName();
        String code = country.getCode();
        // Opens the live list with the country's name, the flag true and its code.
        LiveNavigator.openLiveList(hostActivity, name, true, code);
    }

    void refreshData() {
        requestData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the tab is visible, liveInfos is empty and the views are bound;
        // initViews repeats this call for a hint that came earlier.
        if (isVisibleToUser && liveInfos.isEmpty() && mRefreshLayout != null) {
            mRefreshLayout.post(this::showRefreshing);
            requestData(true);
        }
    }

    void showRefreshing() {
        mRefreshLayout.setRefreshing(true);
    }

    /**
     * isRefresh is not used here; every request fetches the whole country set, with no cursor.
     */
    private void requestData(final boolean isRefresh) {
        subscriptions.add(apiService.getCountries()
                .subscribe(this::handleGlobal));
    }

    /**
     * Hot lives are applied before the country rows. The spinner is stopped only here, when a
     * result arrives.
     */
    void handleGlobal(Global global) {
        showHotLive(global.hotLive);
        countryAdapter.setData(global.list);
        mRefreshLayout.setRefreshing(false);
    }

    private void showHotLive(List<LiveInfo> data) {
        if (data != null && data.size() > 0) {
            // hasHeaderView keeps a second header from being added when initViews already added
            // one.
            if (!countryAdapter.hasHeaderView())
                countryAdapter.addHeaderView(createHeaderView());
            // Example: 5 hot lives become indices 0 to 2 in a new list; 2 hot lives are passed on
            // as they are.
            if (data.size() > 3) {
                ArrayList<LiveInfo> list = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    list.add(data.get(i));
                }
                hotLiveAdapter.setData(list);
            } else {
                hotLiveAdapter.setData(data);
            }
        } else {
            // An empty or null hotLive only hides the country adapter's footer; the header and the
            // hot lives it last showed stay as they were.
            countryAdapter.setFooterVisible(false);
        }
    }

    private View createHeaderView() {
        View view = View.inflate(hostActivity, R.layout.global_header, null);
        // The root of global_header is itself the RecyclerView, so this cast fails if that layout
        // gets a different root.
        RecyclerView rv = (RecyclerView) view;
        rv.setLayoutManager(new GridLayoutManager(hostActivity, 3));
        int screenWidth = ActivityUtil.getScreenWidth(hostActivity);
        // Three square tiles share the screen width minus 40 dp; for example, a 1080 px screen at
        // density 3 gives (1080 - 120) / 3 = 320 px.
        final int itemSize = (screenWidth - DensityUtil.dip2px(hostActivity, 40)) / 3;
        // Each call replaces hotLiveAdapter, so showHotLive fills the adapter of the header made
        // most recently.
        hotLiveAdapter = new BaseRecyclerAdapter<LiveInfo>(hostActivity, R.layout.global_hot_live_item) {
            @Override
            public void convert(RecyclerViewHolder holder, LiveInfo item, int position, int layoutType) {
                NetImageView netImageView = holder.getLiveIconView(R.id.liveIconView);
                netImageView.setUrl(item.getPic());
                holder.getTextView(R.id.liveTitleView)
                        .setText(item.getTitle());
                // The image is resized on every bind, so each tile is itemSize square whatever
                // size the item layout gives it.
                ViewGroup.LayoutParams layoutParams = netImageView.getLayoutParams();
                layoutParams.width = itemSize;
                layoutParams.height = itemSize;
                netImageView.setLayoutParams(layoutParams);
                holder.itemView.setOnClickListener(view -> onInfoClick(item, view));
            }
        };
        rv.setAdapter(hotLiveAdapter);
        return view;
    }

    void onInfoClick(LiveInfo item, View view) {
        // A playback URL takes priority. Without one, an empty play URL opens the live by uid. A
        // non-empty play URL is first prepared in MediaManager and then the live is opened.
        if (!TextUtils.isEmpty(item.getPlayback_url()))
            LiveNavigator.openLive(hostActivity, item, false);
        else if (TextUtils.isEmpty(item.getPlay_url())) {
            LiveNavigator.openLiveByUid(hostActivity, item.getLive_uid());
        } else {
            MediaManager.getInstance().prepare(item.getPlay_url(), null, null);
            LiveNavigator.openLive(hostActivity, item, false);
        }
    }

    @Override
    public void onReload() {
        new Handler().post(this::scrollToTopAndRefresh);
    }

    void scrollToTopAndRefresh() {
        // A null mRecyclerView means the view is not bound yet, so the reload is skipped.
        if (mRecyclerView != null) {
            if (!liveInfos.isEmpty())
                mRecyclerView.scrollToPosition(0);
            mRefreshLayout.setRefreshing(true);
            requestData(true);
        }
    }
}
