/*
 * Shows a profile screen for the current user held by AppContext: picture, name, id, signature,
 * income, balance, live countries and counts, and routes taps to other screens. initViews sets up
 * the toolbar and API, subscribes to RxBus results, then draws the cached user; each onResume asks
 * userApi for that user again. API replies and UserResult events posted on RxBus both go through
 * handleUserResult, which redraws the views and may store a new current user. Subscriptions are
 * kept in the base class's subscriptions collection.
 */
package tv.passby.live.ui.fragments;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.base.BaseFragment;
import tv.passby.live.entity.LiveCountry;
import tv.passby.live.entity.User;
import tv.passby.live.result.user.UploadImageResult;
import tv.passby.live.result.user.UserResult;
import tv.passby.live.ui.activities.EditUserInfoActivity;
import tv.passby.live.ui.activities.MainActivity;
import tv.passby.live.ui.activities.MyAccountActivity;
import tv.passby.live.ui.activities.SettingActivity;
import tv.passby.live.ui.activities.WithdrawsDescActivity;
import tv.passby.live.ui.widget.SimpleItemView;
import tv.passby.live.ui.widget.UserIconView;

import unnamed.LiveNavigator;
import unnamed.UserApi;
import unnamed.ActivityUtil;
import unnamed.BackgroundTransform;
import unnamed.ImageLoader;

public class UserFragment extends BaseFragment {


    @Bind(R.id.statusBar)
    View mStatusBar;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.userBgView)
    ImageView mUserBgView;
    @Bind(R.id.userIconView)
    UserIconView mUserIconView;
    @Bind(R.id.userNameView)
    TextView mUserNameView;
    @Bind(R.id.userIdView)
    TextView mUserIdView;
    @Bind(R.id.userIntroView)
    TextView mUserIntroView;
    @Bind(R.id.incomeView)
    TextView mIncomeView;

    @Bind(R.id.accountView)
    TextView mAccountView;

    @Bind(R.id.liveCountriesView)
    SimpleItemView mLiveCountriesView;
    @Bind(R.id.liveTotalTimeView)
    SimpleItemView mLiveTotalTimeView;
    @Bind(R.id.allPraiseView)
    SimpleItemView allPraiseView;

    @Bind(R.id.myAttentionView)
    SimpleItemView mMyAttentionView;
    @Bind(R.id.myFunsView)
    SimpleItemView mMyFunsView;
    /**
     * Set once in initViews and not replaced by later results, so refreshUserInfo and the click
     * handler keep using this user's id. It is null when there is no current user, which skips the
     * first draw and every refresh.
     */
    private User user;
    /**
     * Built on the first addCountryIcons call and shared by every country icon added afterwards,
     * so all icons get the same size and left margin.
     */
    private LinearLayout.LayoutParams countryIconParams;
    UserApi userApi;

    public UserFragment() {

    }

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar();
        initUserApi();
        // The RxBus subscriptions are registered before the cached user is drawn, so any result
        // posted from here on also reaches the screen.
        subscribeEvents();
        initEvents();

        user = AppContext.getInstance().getCurrentUser();
        if (user != null) {
            showUser(user);
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    private void initToolbar() {
        setHasOptionsMenu(true);
        // The status bar spacer shows only on SDK 19 and up; on older versions GONE removes it
        // from the layout.
        mStatusBar.setVisibility(Build.VERSION.SDK_INT >= 19 ? View.VISIBLE : View.GONE);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // The navigation slot holds an edit icon instead of an up arrow; tapping it opens
        // EditUserInfoActivity through onNavigationClick.
        mToolbar.setNavigationIcon(R.mipmap.public_button_edit);
        mToolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
    }

    void onNavigationClick(View v) {
        LiveNavigator.openActivity(getActivity(), EditUserInfoActivity.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already placed in the menu, so only menu_user's items
        // appear while this fragment supplies the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_user, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Share is handled by posting a MainActivity.ShareEvent on RxBus for any subscriber; every
        // other item goes to the base handling.
        if (item.getItemId() == R.id.actionShare) {
            RxBus.getInstance().post(new MainActivity.ShareEvent());
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the profile is fetched again each time the screen comes back.
        refreshUserInfo();
    }

    private void initEvents() {
    }


    private void refreshUserInfo() {
        // No request is made without a current user. The reply is handled like a UserResult from
        // RxBus, and its subscription is kept in subscriptions.
        if (user != null)
            subscriptions.add(userApi.getUserById(user.getId()).subscribe(result -> handleUserResult(result)));
    }

    private void initUserApi() {
        userApi = AppContext.getInstance().getAppComponent().getUserApi();
    }

    private void subscribeEvents() {
        // Two streams: UserResult events redraw the profile, and UploadImageResult events may swap
        // the avatar. The add calls are chained so both subscriptions end up in the same
        // collection.
        subscriptions.add(RxBus.getInstance().toObservable(UserResult.class)
                .subscribe(result -> handleUserResult(result)))
                .add(RxBus.getInstance().toObservable(UploadImageResult.class)
                        .subscribe(result -> handleUploadImageResult(result)));
    }

    /**
     * A result can carry the user under user or info. user is only drawn. info is also copied into
     * user and saved as AppContext's current user before drawing, so when both are set the screen
     * ends showing info.
     */
    void handleUserResult(UserResult result) {
        if (result.user != null) {
            showUser(result.user);
        }

        if (result.info != null) {
            result.user = result.info;
            AppContext.getInstance().setCurrentUser(result.user);
            showUser(result.info);
        }
    }

    void handleUploadImageResult(UploadImageResult result) {
        // Only uploads tagged with this class's simple name and carrying a non-empty URL change
        // the avatar; uploads for other screens are ignored.
        if (result.className.equals(UserFragment.class.getSimpleName()) && !TextUtils.isEmpty(result.imageUrl)) {
            mUserIconView.setUrl(result.imageUrl);
        }
    }

    private void showUser(User user) {
        // The icon is loaded again as a bitmap, run through BackgroundTransform and set on the
        // background view by hand. DiskCacheStrategy.RESULT keeps the transformed bitmap on disk,
        // so later draws of the same icon can skip the transform.
        ImageLoader.with(getActivity()).load(user.getIcon()).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new BitmapTransformation[]{new BackgroundTransform(getActivity())}).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                mUserBgView.setImageBitmap(resource);
            }
        });
        mUserIconView.setUrl(user.getIcon());
        mUserNameView.setText(user.getName());
        mUserIdView.setText(String.format(AppContext.getInstance().getString(R.string.user_id), user.getId()));
        mUserIntroView.setText(user.getSignature());
        // Concatenating with "" hands setText a string whatever type the getter returns, so a
        // number shows as its digits.
        mIncomeView.setText("" + user.getIncome());
        mAccountView.setText("" + user.getMoney());
        showLiveCountries(user.getLiveCountries());
        mMyAttentionView.setSubText("" + user.getFocus_num());
        mMyFunsView.setSubText("" + user.getFans_num());
        allPraiseView.setSubText( user.getReceived_prasie_num());
        mLiveTotalTimeView.setSubText(user.getLive_all_dur());
    }

    private void showLiveCountries(List<LiveCountry> liveCountries) {
        // When the list is null or empty nothing is posted, and any icons already in the layout
        // remain.
        final LinearLayout centerLayout = mLiveCountriesView.getCenterLayout();
        if (liveCountries != null && !liveCountries.isEmpty()) {
            final int size = ActivityUtil.dpToPx(getContext(), 30.0F);
            // Posted so the layout width is known when the icons are added
            centerLayout.post(() -> addCountryIcons(centerLayout, size, liveCountries));
        }

    }

    // Adds only as many country icons as fit into the layout's width
    void addCountryIcons(LinearLayout centerLayout, int size, List liveCountries) {
        // Clearing first stops repeated calls, one per showUser, from stacking icons.
        centerLayout.removeAllViews();
        if (countryIconParams == null) {
            countryIconParams = new LinearLayout.LayoutParams(size, size);
            countryIconParams.leftMargin = ActivityUtil.dpToPx(getContext(), 8.0F);
        }
        // Each icon takes its left margin plus its size, and integer division drops a partial
        // slot. For example, a 300 px layout with a 60 px size and a 16 px margin gives 300 / 76 =
        // 3 icons; a width of 0 gives none.
        int totalCount = centerLayout.getWidth() / (countryIconParams.leftMargin + size);
        // Capped at the list length, so a two-country list shows two icons even when three would
        // fit.
        if (totalCount > liveCountries.size()) {
            totalCount = liveCountries.size();
        }
        for (int i = 0; i < totalCount; i++) {
            // The raw List parameter needs this cast; an element of any other type would throw
            // ClassCastException.
            LiveCountry liveCountry = (LiveCountry) liveCountries.get(i);
            UserIconView userIconView = new UserIconView(getContext());
            userIconView.setLayoutParams(countryIconParams);
            userIconView.setUrl(liveCountry.getPic());
            centerLayout.addView(userIconView);

        }
    }

    @OnClick({R.id.liveCountriesView, R.id.incomeViewLayout, R.id.accountLayout, R.id.myAttentionView, R.id.myFunsView, R.id.settingView})
    public void onSettingClcick(View view) {
        // Six views share this handler and are told apart by id. The live countries, attention and
        // fans cases read the user field, so they need a current user.
        switch (view.getId()) {
            case R.id.liveCountriesView:
                LiveNavigator.openCountries(getActivity(), user.getLiveCountries());
                break;
            case R.id.incomeViewLayout:
                LiveNavigator.openActivity(getActivity(), WithdrawsDescActivity.class);
                break;
            case R.id.accountLayout:
                LiveNavigator.openActivity(getActivity(), MyAccountActivity.class);
                break;
            case R.id.myAttentionView:
                LiveNavigator.openFunsList(getActivity(), user.getId(), false);
                break;
            case R.id.myFunsView:
                LiveNavigator.openFunsList(getActivity(), user.getId(), true);
                break;
            case R.id.settingView:
                LiveNavigator.openActivity(getActivity(), SettingActivity.class);
                break;
        }
    }

}
