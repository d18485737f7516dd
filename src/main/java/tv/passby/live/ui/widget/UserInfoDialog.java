/*
 * Shows a dialog with another user's profile and lets the viewer follow, blacklist, report or open
 * related screens. onCreate inflates the layout, binds the views, creates the shared subscription
 * set and shows the initial user. onStart plays a pop-in animation on the content frame and only
 * then reloads the user from the server, while dismiss cancels all pending requests and fades out
 * before really closing. Server results come back on onFocusResult, onDefriendResult and
 * onUserInfoLoaded, which flip local flags, redraw labels and notify listeners. contentRoot
 * doubles as the marker that onCreate has run.
 */
package tv.passby.live.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.subscriptions.CompositeSubscription;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.entity.User;
import tv.passby.live.result.Result;
import tv.passby.live.result.user.FocusResult;
import tv.passby.live.result.user.UserResult;

import unnamed.PageTracker;
import unnamed.ToastUtil;
import unnamed.LiveNavigator;
import unnamed.UserApi;

/**
 * The field user is the profile shown and is replaced whenever fresh data arrives; currentUser is
 * the logged-in viewer and decides which actions are hidden.
 */
public class UserInfoDialog extends Dialog {

    User user;
    private User currentUser;
    private View dialogView;
    UserApi userService;
    /**
     * Every request made by the dialog is added here, so dismiss can cancel them all in one call.
     */
    CompositeSubscription subscriptions;
    /**
     * Set in onCreate; setUser, onStart and dismiss all treat null as "no content frame to draw or
     * animate".
     */
    private View contentRoot;

    @Bind(R.id.userNameView)
    TextView mUserNameView;
    @Bind(R.id.userAllPraiseCountView)
    TextView mUserAllPraiseCountView;
    @Bind(R.id.userIdView)
    TextView mUserIdView;
    @Bind(R.id.userIntroView)
    TextView mUserIntroView;
    @Bind(R.id.liveStateView)
    View mLiveStateView;
    @Bind(R.id.userIconView)
    UserIconView mUserIconView;
    @Bind(R.id.liveTotalTimeView)
    TextView mLiveTotalTimeView;
    @Bind(R.id.attentionCountView)
    TextView mAttentionCountView;
    @Bind(R.id.funsView)
    TextView mFunsView;
    @Bind(R.id.attentionView)
    TextView mAttentionView;
    @Bind(R.id.countriesLayout)
    View mCountriesLayout;
    @Bind(R.id.defriendView)
    TextView mDefriendView;

    private boolean transparent;

    public UserInfoDialog(Context context, User user, boolean transparent) {
        // The transparent flag picks one of two dialog styles and also hides the live-state entry
        // in refreshViews.
        super(context, transparent ? R.style.AppTheme_TransparentDialog : R.style.AppTheme_NoTransparentDialog);
        this.transparent = transparent;
        this.user = user;
    }

    /**
     * Notified after a successful blacklist change; left null unless assigned.
     */
    private BlacklistChangeListener blacklistListener;

    public interface BlacklistChangeListener {
        void onBlacklistChanged(User user, boolean valid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent so the dialog window supplies the layout container through
        // setContentView.
        dialogView = View.inflate(getContext(), R.layout.dialog_user_info, null);

        setContentView(dialogView);
        // Binding must follow setContentView and come before setUser, since refreshViews writes
        // into the bound fields.
        ButterKnife.bind(this, dialogView);

        subscriptions = new CompositeSubscription();
        userService = AppContext.getInstance().getAppComponent().getUserApi();
        currentUser = AppContext.getInstance().getCurrentUser();
        // The window's content frame, which holds dialogView; it is the target for both
        // animations.
        contentRoot = getWindow().getDecorView().findViewById(android.R.id.content);

        // The close button is wired by hand rather than through the generated binder, and goes
        // through the animated dismiss.
        dialogView.findViewById(R.id.closeView).setOnClickListener(this::onCloseClicked);
        // Re-applies the constructor's user now that contentRoot is set, so the first draw happens
        // here.
        setUser(user);
    }

    void onCloseClicked(View view) {
        dismiss();
    }

    @OnClick({R.id.attentionView, R.id.playbackView, R.id.liveCountriesView,
            R.id.funsViewLayout, R.id.attentionCountLayout, R.id.defriendView,
            R.id.liveStateView, R.id.reportView})
    public void onClick(View view) {
        // Network actions add their subscription to the shared set; navigation actions open a
        // screen and leave the dialog open.
        switch (view.getId()) {
            case R.id.attentionView:
                subscriptions.add(userService.focusUser(user).subscribe(this::onFocusResult));
                break;
            case R.id.reportView:
                // The report result is only shown as a toast.
                subscriptions.add(userService.reportUser(user.getId()).subscribe(UserInfoDialog::handleResult));
                break;
            case R.id.liveStateView:
                LiveNavigator.openLiveByUid(getContext(), user.getId());
                break;
            case R.id.defriendView:
                // The last argument is "1" when the user is currently blacklisted and "0"
                // otherwise; onDefriendResult flips the local flag once the server answers with
                // flag 1.
                subscriptions.add(userService.forbidRoomTalk(user.getId(), AppContext.getInstance().getCurrentUser().getId(),
                        user.is_black() ? "1" : "0").subscribe(this::onDefriendResult));
                break;
            case R.id.attentionCountLayout:
                LiveNavigator.openFunsList(getContext(), user.getId(), false);
                break;
            case R.id.funsViewLayout:
                LiveNavigator.openFunsList(getContext(), user.getId(), true);
                break;
            case R.id.liveCountriesView:
                LiveNavigator.openCountries(getContext(), user.getLiveCountries());
                break;
            case R.id.playbackView:
                LiveNavigator.openLiveList(getContext(), user.getName(), false, user.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Static so it can be passed as a method reference without holding the dialog.
     */
    static void handleResult(Result result) {
        ToastUtil.show(result.msg);
    }

    void onDefriendResult(Result result) {
        // Only a flag of 1 counts as success; any other value leaves the label and listener
        // untouched and shows nothing.
        if (result.flag == 1) {
            user.setIs_black(user.is_black() ? false : true);
            mDefriendView.setText(user.is_black() ? R.string.cancel_defriend : R.string.defriend);
            ToastUtil.show(user.is_black() ? "你把" + user.getName() + "加入了黑名单" : "你把" + user.getName() + "移除了黑名单");
            if (blacklistListener != null) blacklistListener.onBlacklistChanged(user, user.is_black());
        }
    }

    /**
     * Before onCreate, contentRoot is null and the call is ignored entirely, not even storing the
     * user; pass the user to the constructor instead.
     */
    public void setUser(User user) {
        if (contentRoot != null) {
            this.user = user;
            refreshViews();
        }
    }

    /**
     * Assumes user, currentUser and the bound views are non-null, so it must only run after
     * onCreate.
     */
    private void refreshViews() {
        mUserNameView.setText(user.getName());
        if (TextUtils.isEmpty(user.getSignature())) {
            mUserIntroView.setVisibility(View.GONE);
        } else {
            mUserIntroView.setVisibility(View.VISIBLE);
            mUserIntroView.setText(user.getSignature());
        }
        // Blacklisting is offered only for other users; on one's own profile the button is hidden.
        if (!user.getId().equals(currentUser.getId())) {
            mDefriendView.setVisibility(View.VISIBLE);
            mDefriendView.setText(user.is_black() ? R.string.cancel_defriend : R.string.defriend);
        } else {
            mDefriendView.setVisibility(View.GONE);
        }
        mUserAllPraiseCountView.setText(user.getReceived_prasie_num());
        mUserIconView.setUrl(user.getIcon());
        mUserIdView.setText(user.getId());
        mUserAllPraiseCountView.setText(user.getReceived_prasie_num());
        mLiveTotalTimeView.setText(user.getLive_all_dur());
        // Concatenation hands setText text rather than a number, which would otherwise be read as
        // a resource id if the count is an int.
        mFunsView.setText("" + user.getFans_num());
        mAttentionCountView.setText("" + user.getFocus_num());
        // Example: a user who is live, shown in a transparent dialog, still gets no live-state
        // entry.
        mLiveStateView.setVisibility(user.is_live() && !transparent ? View.VISIBLE : View.GONE);
        // Like the blacklist button, following is hidden when the profile is the viewer's own.
        mAttentionView.setVisibility(user.getId().equals(AppContext.getInstance().getCurrentUser().getId()) ? View.GONE : View.VISIBLE);
        mAttentionView.setText(user.is_focus() ? R.string.cancel_attention : R.string.attention);
        // The countries section needs both isAuth and isCan_live to be true.
        mCountriesLayout.setVisibility(user.isAuth() && user.isCan_live() ? View.VISIBLE : View.GONE);
    }

    /**
     * 用获取到的用户信息刷新界面
     */
    void onUserInfoLoaded(UserResult simpleResult) {
        // A null info keeps the current user and leaves the views as they are.
        if (simpleResult.info != null) {
            user = simpleResult.info;
            refreshViews();
        }
    }

    void onFocusResult(FocusResult result) {
        ToastUtil.show(result.msg);
        // The message is shown even on failure, but the follow state only flips when flag is 1.
        if (result.flag == 1) {
            user.setIs_focus(user.is_focus() ? false : true);
            mAttentionView.setText(user.is_focus() ? R.string.cancel_attention : R.string.attention);
            // The page tracker and the focus listener are told only when the result carries a
            // non-empty focusIds list; otherwise the label still flips but no one else is
            // informed.
            if (result.focusIds != null && !result.focusIds.isEmpty()) {
                if (user.is_focus())
                    PageTracker.getInstance().trackFocus(result.focusIds, user.getId());
                else PageTracker.getInstance().untrackFocus(result.focusIds, user.getId());
                if (focusListener != null) focusListener.onFocusChanged(user.is_focus());
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Without a content frame there is nothing to animate, so the user is reloaded at once.
        if (contentRoot == null) {
            subscriptions.add(userService.getUserById(user.getId()).subscribe(this::onUserInfoLoaded));
        } else {
            AnimationSet animationSet = createShowAnimation(getContext());
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                // Reloading only after the pop-in keeps the refresh from redrawing views
                // mid-animation.
                @Override
                public void onAnimationEnd(Animation animation) {
                    // 弹出动画结束后重新获取用户信息
                    subscriptions.add(userService.getUserById(user.getId()).subscribe(UserInfoDialog.this::onUserInfoLoaded));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentRoot.setAnimation(animationSet);
        }
    }

    @Override
    public void dismiss() {
        // Clearing unsubscribes every pending request so no result callback touches the views
        // after closing.
        if (subscriptions != null) subscriptions.clear();
        if (contentRoot == null) {
            super.dismiss();
            return;
        }
        // Stops any pop-in still running so the fade-out starts from the current frame.
        contentRoot.clearAnimation();
        AnimationSet animationSet = createDismissAnimation(getContext());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real close waits for the 150 ms fade to end; calling this.dismiss here would
                // loop back into the animated path.
                UserInfoDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentRoot.setAnimation(animationSet);
    }

    /**
     * Fades in over the first 90 ms while three scale steps run back to back about the centre: 0
     * to 135 ms, 135 to 240 ms and 240 to 300 ms.
     */
    private AnimationSet createShowAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(90);
        ScaleAnimation overshootScale = new ScaleAnimation(
                0.8f, 1.05f, 0.8f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        overshootScale.setDuration(135);
        ScaleAnimation reboundScale = new ScaleAnimation(
                1.05f, 0.95f, 1.05f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        reboundScale.setDuration(105);
        // The offset equals the first step's duration, so this step begins as the overshoot ends.
        reboundScale.setStartOffset(135);
        ScaleAnimation settleScale = new ScaleAnimation(
                0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        settleScale.setDuration(60);
        // 135 + 105 = 240, so this last step follows the rebound directly and the whole show lasts
        // 300 ms.
        settleScale.setStartOffset(240);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(overshootScale);
        animationSet.addAnimation(reboundScale);
        animationSet.addAnimation(settleScale);
        return animationSet;
    }

    private AnimationSet createDismissAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        // Fade and shrink to 60% both last 150 ms and start together, so they end at the same
        // moment.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(150);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1, 0.6f, 1, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    private FocusChangeListener focusListener;

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns
     * notification off.
     */
    public void setOnFocusChangedListener(FocusChangeListener listener) {
        focusListener = listener;
    }

    public interface FocusChangeListener {
        void onFocusChanged(boolean to); // true为"已关注", false为"未关注"
    }

}
