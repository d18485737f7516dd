/*
 * Shows the countries passed in the starting intent as a four-column grid of icon-and-name cells,
 * or the empty state when none arrive. onCreate binds the views and reads the list, then either
 * builds the adapter in showCountries or calls showEmpty.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.LiveCountry;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;

public class LiveCountriesActivity extends BaseActivity {

    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries);
        ButterKnife.bind(this);

        // The extra is read as a Serializable and cast without a check; a missing extra gives
        // null, which leads to the empty state below.
        List<LiveCountry> countries = (List<LiveCountry>) getIntent().getSerializableExtra("countries");
        if (countries != null && !countries.isEmpty()) {
            showCountries(countries);
        } else {
            showEmpty(true);
        }
    }

    private void showCountries(final List<LiveCountry> countries) {
        BaseRecyclerAdapter<LiveCountry> adapter = new BaseRecyclerAdapter<LiveCountry>(selfActivity, R.layout.live_country_list_item) {

            // Each cell is filled from its item: the picture URL goes to the network image view
            // and the name to the text view.
            @Override public void convert(RecyclerViewHolder holder, LiveCountry item, int position, int viewType) {
                holder.getNetImageView(R.id.countryIconView).setUrl(item.getPic());
                holder.getTextView(R.id.countryNameView).setText(item.getName());
            }
        };

        mRecyclerView.setLayoutManager(new GridLayoutManager(selfActivity, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        adapter.setData(countries);
    }
}
