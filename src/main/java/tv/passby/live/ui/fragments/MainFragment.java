/*
 * Builds the main screen: a toolbar with a search button and a message action, and a three-page
 * pager whose tabs carry custom TextViews. initViews sets up the toolbar, adapter and tab styling.
 * A selection listener moves the activated state and 17sp/16sp text size between tabs, tracking
 * selectedTab and selectedIndex. onCreateOptionsMenu inflates the menu and subscribes to
 * BoundedLevel events on RxBus, which move the pager, and to the new-message count, which swaps
 * the message icon. Tapping a tab goes through refreshPage, which reloads that page only when it
 * is already selected.
 */
package tv.passby.live.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import rx.Subscription;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.base.BaseFragment;
import tv.passby.live.result.main.NewMsgResult;
import tv.passby.live.ui.activities.MessageActivity;

import unnamed.BoundedLevel;
import unnamed.HomeApi;
import unnamed.LiveNavigator;

public class MainFragment extends BaseFragment {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.statusBar)
    View mStatusBar;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    private Menu optionsMenu;

    private int selectedIndex;

    private TabLayout.Tab selectedTab;

    private MainTabAdapter tabAdapter;

    private HomeApi dataManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here so it exists before onCreateOptionsMenu subscribes to getNewMessageCount.
        dataManager = AppContext.getInstance().getAppComponent().getHomeApi();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupToolbar();

        // With three pages, a limit of 2 keeps every page attached whichever page is shown.
        mViewPager.setOffscreenPageLimit(2);
        tabAdapter = new MainTabAdapter();
        mViewPager.setAdapter(tabAdapter);
        // Creates one tab per adapter page (three), whose default text the custom views below
        // replace.
        mTabLayout.setupWithViewPager(mViewPager);
        int count = mTabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            TextView tabView = tabAdapter.createTabView(i);
            tab.setCustomView(tabView);

            // selectedTab must be set before the listener runs, because onTabSelected reads it to
            // restyle the previous tab.
            if (i == 0) {
                selectedTab = tab;
                tabView.setActivated(true);
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                selectedIndex = index;
                // A swipe already moved the pager, so only selections made elsewhere need to move
                // it.
                if (index != mViewPager.getCurrentItem()) {
                    mViewPager.setCurrentItem(index);
                }
                TextView tabView = (TextView) tab.getCustomView();
                tabView.setActivated(true);
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                tabView = (TextView) selectedTab.getCustomView();
                tabView.setActivated(false);
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                selectedTab = tab;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Starting on page 1 selects tab 1, so the listener moves the styling from tab 0 to tab 1
        // and sets selectedIndex to 1.
        mViewPager.setCurrentItem(1);
    }

    private void updateMessageIcon(boolean hasNewMessage) {
        // Does nothing before the menu exists or if the menu lacks the message item.
        if (optionsMenu != null && optionsMenu.findItem(R.id.actionMessage) != null) {
            optionsMenu.findItem(R.id.actionMessage).setIcon(
                    hasNewMessage ? R.mipmap.public_button_message_new
                            : R.mipmap.public_button_message);
        }
    }

    private void setupToolbar() {
        setHasOptionsMenu(true);
        // The placeholder is shown only on API 19 and up; elsewhere GONE gives it no space.
        mStatusBar.setVisibility(Build.VERSION.SDK_INT >= 19 ? View.VISIBLE : View.GONE);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        mToolbar.setNavigationIcon(R.mipmap.public_button_search);
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    void onNavigationClick(View v) {
        LiveNavigator.openSearch(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from doubling when the menu is built again.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        optionsMenu = menu;

        // A BoundedLevel posted on the bus moves the pager to the page its level names.
        Subscription selectTabSubscription = RxBus.getInstance().toObservable(BoundedLevel.class)//
                .subscribe(this::selectTab);

        Subscription newMsgSubscription = dataManager.getNewMessageCount()//
                .subscribe(this::onNewMsg);

        subscriptions.add(selectTabSubscription)//
                .add(newMsgSubscription);
    }

    void selectTab(BoundedLevel action) {
        // The level is used directly as the page index, so it must fall in 0 to 2.
        mViewPager.setCurrentItem(action.getLevel());
    }

    void onNewMsg(NewMsgResult result) {
        updateMessageIcon(result.have_new_msg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actionMessage) {
            // Opening messages resets the icon to the no-new-message image.
            item.setIcon(R.mipmap.public_button_message);
            LiveNavigator.openActivity(getActivity(), MessageActivity.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    class MainTabAdapter extends FragmentPagerAdapter {

        /**
         * Title order matches the page order in getFragment: 0, 1, 2.
         */
        String[] titles = new String[]{"全球", "最新", "知识"};
        /**
         * Filled lazily, so each position keeps one fragment instance.
         */
        BaseFragment[] fragments = new BaseFragment[3];

        public MainTabAdapter() {
            super(getChildFragmentManager());
        }

        /**
         * Returning the cached instance lets refreshPage reach the same fragment the pager shows;
         * a position outside 0 to 2 throws on the array.
         */
        public BaseFragment getFragment(int position) {
            BaseFragment fragment = fragments[position];
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = GlobalFragment.newInstance();
                        break;
                    case 1:
                        fragment = HotFragment.newInstance();
                        break;
                    case 2:
                        fragment = KnowledgeFragment.newInstance();
                        break;
                }
                fragments[position] = fragment;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        public TextView createTabView(int position) {
            TextView textView = new TextView(getActivity());
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            textView.setText(titles[position]);
            // The custom view takes the tap, so the tab changes through refreshPage's
            // setCurrentItem.
            textView.setOnClickListener(v -> onTabClick(position, v));
            return textView;
        }

        void onTabClick(int position, View view) {
            refreshPage(position);
        }

    }

    // Tapping the tab that is already selected reloads its page.
    private void refreshPage(int position) {
        try {
            // For example, with page 1 selected, tapping tab 1 reloads that page, while tapping
            // tab 2 only switches to it.
            if (position == selectedIndex) {
                tabAdapter.getFragment(position).onReload();
            }
            mViewPager.setCurrentItem(position);
        } catch (Exception e) {
        }
    }

    public void refreshCurrent() {
        // position always equals selectedIndex here, so the current page is always reloaded.
        refreshPage(selectedIndex);
    }

}
