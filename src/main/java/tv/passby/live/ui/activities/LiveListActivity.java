/*
 * Shows a two-column, paged grid of live broadcasts for the key passed in the intent, in country
 * or user mode by an intent flag. onCreate requests the first page with id "0", and the adapter's
 * load-more callback calls loadMore. onLivesLoaded appends each page to liveList and stores the
 * returned last_id for the next request.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.ListResult;

import unnamed.HomeApi;
import unnamed.LiveListAdapter;

public class LiveListActivity extends BaseActivity {

    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;

    private LiveListAdapter liveAdapter;
    private boolean isOfCountry;

    private HomeApi liveRepository;
    /**
     * "0" marks the first page, and each loaded page replaces it. A first page returning last_id
     * "25" makes the next request send "25".
     */
    private String lastId = "0";
    private List<LiveInfo> liveList = new ArrayList<>();

    private String dataKey;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        ButterKnife.bind(this);

        setTitleText(getIntent().getStringExtra("title"));

        dataKey = getIntent().getStringExtra("mData");
        // Without a key there is nothing to request, so the activity closes before any view setup.
        if (TextUtils.isEmpty(dataKey)) {
            finish();
            return;
        }
        // This flag goes to getCountryOrUserLives with dataKey, and it also decides whether user icons show.
        isOfCountry = getIntent().getBooleanExtra("is_of_country", false);

        liveRepository = AppContext.getInstance().getAppComponent().getHomeApi();

        mRecyclerView.setLayoutManager(new GridLayoutManager(selfActivity, 2));
        liveAdapter = new LiveListAdapter(selfActivity, false, subscriptions);
        liveAdapter.setHideUserIcon(!isOfCountry);
        mRecyclerView.setAdapter(liveAdapter);

        liveAdapter.setOnLoadMoreListener(this::loadMore);

        loadLives("0");
    }

    void loadMore() {
        loadLives(lastId);
    }

    private void loadLives(String last_id) {
        // Only the first page shows the full loading indicator; for later pages, onLivesLoaded
        // clears the adapter's loading state.
        if (last_id.equals("0")) {
            showLoading(true);
        }

        // the request always pages from the stored lastId
        subscriptions.add(liveRepository.getCountryOrUserLives(isOfCountry, dataKey, lastId)
                .subscribe(this::onLivesLoaded));
    }

    void onLivesLoaded(ListResult result) {
        showLoading(false);

        // A null or empty list on any page shows the empty state and returns before lastId or the
        // adapter change.
        if (result.list == null || result.list.isEmpty()) {
            showEmpty(true);
            return;
        }

        liveList.addAll(result.list);
        // The whole accumulated list goes to the adapter each time, with have_next telling it
        // whether more pages remain.
        liveAdapter.setData(liveList, result.have_next);
        lastId = result.last_id;
        liveAdapter.setLoading(false);
    }
}
