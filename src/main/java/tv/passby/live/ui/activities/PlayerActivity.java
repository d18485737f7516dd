/*
 * Plays a recorded stream for the LiveInfo passed in the "live_info" intent extra, after the
 * server has granted access. onCreate sends the info to joinReplay, and handleLiveInfo routes the
 * reply: flag 1 plays at once, and flag 0 opens a dialog asking for a password or a payment. The
 * dialog's button calls requestWatch, which asks joinReplay again and passes the reply to
 * handleVerifyResult, while a failed payment opens a top-up dialog whose dismissal brings the
 * payment dialog back. playLive stores the granted info in liveInfo and then sets up the player,
 * the uploader header, the follow button and sharing. The user field drives the header, the follow
 * button and how the media controller's show and hide callbacks swap the title view and the action
 * bar.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.MediaController;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import tv.passby.live.ActivityStack;
import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.entity.User;
import tv.passby.live.result.user.FocusResult;
import tv.passby.live.ui.widget.ShareSheet;
import tv.passby.live.ui.widget.UserIconView;
import tv.passby.live.ui.widget.UserInfoDialog;

import unnamed.ActivityUtil;
import unnamed.LiveApi;
import unnamed.Logger;
import unnamed.LiveNavigator;
import unnamed.SafeParamMap;
import unnamed.ShareParams;
import unnamed.ToastUtil;
import unnamed.UserApi;

/**
 * 播放视频
 */
public class PlayerActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated binder, and
     * they are null again after unbind.
     */
    @Bind(R.id.VideoView)
    PLVideoTextureView mVideoView;

    @Bind(R.id.LoadingView)
    View mLoadingView;

    @Bind(R.id.userIconView)
    UserIconView mUserIconView;

    @Bind(R.id.userNameView)
    TextView mUserNameView;

    @Bind(R.id.attentionView)
    View mAttentionView;

    @Bind(R.id.countryView)
    TextView mCountryView;

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @Bind(R.id.bottomView)
    View mBottomView;

    @Bind(R.id.shareBtn)
    View mShareBtn;

    /**
     * 顶部隐藏的状态栏
     */
    @Bind(R.id.simpleTitleView)
    View mTitleView;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Starts as the intent extra and is replaced by the server reply in playLive, so the later
     * header and share code use the granted data.
     */
    private LiveInfo liveInfo;
    /**
     * Taken from liveInfo in bindUserInfo; null means there is no uploader, which hides the title
     * view and keeps the action bar in use instead.
     */
    private User user;
    private MediaController mediaController;
    private ShareSheet sharePopup;

    /**
     * Time of the last back press that showed the exit hint, in milliseconds; it starts at 0, so
     * the first press always shows the hint.
     */
    private long lastBackPressTime;
    private Toast toast = null;
    private String playbackUrl = null;
    /**
     * Display rotation in degrees, stepped by 90 and kept in the range 0 to 270 by onClickRotate.
     */
    private int rotation = 0;
    /**
     * Index of the current aspect mode, cycled by onClickSwitchScreen; it starts from the
     * paved-parent mode.
     */
    private int displayAspectRatio = PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT;

    /**
     * Maps the player's error code to a message text through showMessage; any code not listed gets
     * the unknown-error text.
     */
    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {

            switch (errorCode) {
                case -875574520:
                    showMessage("404 resource not found !");
                    break;
                case -111:
                    showMessage("Connection refused !");
                    break;
                case -110:
                    showMessage("Connection timeout !");
                    break;
                case -541478725:
                    showMessage("Empty playlist !");
                    break;
                case -11:
                    showMessage("Stream disconnected !");
                    break;
                case -5:
                    showMessage("Network IO Error !");
                    break;
                case -825242872:
                    showMessage("Unauthorized Error !");
                    break;
                case -2001:
                    showMessage("Prepare timeout !");
                    break;
                case -2002:
                    showMessage("Read frame timeout !");
                    break;
                case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                    showMessage("Invalid VERSION_INFO !");
                    break;
                default:
                    showMessage("unknown error !");
                    break;
            }
            // Returning true tells the player the error has been handled here.
            return true;
        }
    };
    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            showMessage("Play Completed !");
        }
    };

    PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
        }
    };

    private LiveApi liveApi;
    private UserApi focusService;

    /**
     * 记录上一播放位置
     */
    static long savedPosition;

    /**
     * Overrides the base-class hook with true so the screen may turn; the video size listener
     * picks the aspect mode again for each orientation.
     */
    @Override
    protected boolean isRotationAllowed() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.setStatusBarTranslucent(this, true);
        //保持屏幕一直亮着
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player);
        // Binding must follow setContentView, because the binder finds the views in the layout
        // that it inflates.
        ButterKnife.bind(this);

        // Nothing below checks this extra for null, so a caller must always supply it.
        liveInfo = (LiveInfo) getIntent().getSerializableExtra("live_info");

        focusService = AppContext.getInstance().getAppComponent().getUserApi();
        // Fills the header from the intent data straight away; playLive fills it again once the
        // server reply arrives.
        bindUserInfo();

        liveApi = AppContext.getInstance().getAppComponent().getLiveApi();

        // The joinReplay response decides, through handleLiveInfo, whether to play or to ask for a
        // password or payment.
        SafeParamMap params = new SafeParamMap()
                .putIfValid("id", liveInfo.getLive_id())
                .putIfValid("live_uid", liveInfo.getLive_uid())
                .putIfValid("url", liveInfo.getPlayback_url());
        subscriptions.add(liveApi.joinReplay(params)
                .subscribe(this::handleLiveInfo));
    }

    /**
     * Flag 1 plays the stream; flag 0 with code 1 or 2 asks for a password and code 3 asks for
     * payment. Other flags or codes change nothing, so the screen stays without playback; for
     * example, flag 0 with code 2 opens the password dialog.
     */
    void handleLiveInfo(LiveInfo info) {
        if (info.flag == 0) {
            switch (info.code) {
                case 1:
                case 2:
                    showVerificationDialog(info, true);
                    break;
                case 3:
                    showVerificationDialog(info, false);
                    break;
                default:
                    break;
            }
        } else if (info.flag == 1) {
            playLive(info);
        }
    }

    /**
     * Builds a verification dialog showing the title, uploader, description and cost, then shows
     * either the password row or the charge row. The dialog can't be cancelled, so it is left only
     * by the close view, which finishes the activity, or by a successful request in
     * handleVerifyResult.
     */
    private void showVerificationDialog(LiveInfo info, boolean passwordRequired) {
        AlertDialog.Builder builder = new AlertDialog.Builder(selfActivity);
        View view = View.inflate(selfActivity, R.layout.dialog_live_verification, null);
        builder.setView(view);

        TextView titleView = (TextView) view.findViewById(R.id.liveTitleView);
        UserIconView userIconView = (UserIconView) view.findViewById(R.id.userIconView);
        TextView userNameView = (TextView) view.findViewById(R.id.userNameView);
        TextView liveDescView = (TextView) view.findViewById(R.id.liveDescView);
        TextView liveCostView = (TextView) view.findViewById(R.id.liveCostView);
        TextView verificationHintView = (TextView) view.findViewById(R.id.verificationHintView);

        titleView.setText(info.getTitle());
        liveDescView.setText(info.getDescription());
        userIconView.setUrl(info.getUser().getIcon());
        // The lecturer string is a format pattern that takes the uploader's name.
        userNameView.setText(String.format(selfActivity.getResources().getString(R.string.lecturer), info.getUser().getName()));
        liveCostView.setText(info.getCost());

        verificationHintView.setVisibility(View.VISIBLE);
        verificationHintView.setText(passwordRequired ? R.string.course_need_password : R.string.course_need_to_buy);

        builder.setCancelable(false);

        // The dialog is shown before the handlers are set, because the handlers need the dialog
        // reference so that they can dismiss it later.
        final AlertDialog dialog = builder.show();

        view.findViewById(R.id.closeView).setOnClickListener(this::onClickBack);

        if (passwordRequired) {
            view.findViewById(R.id.passWordLayout).setVisibility(View.VISIBLE);
            final EditText passWordView = (EditText) view.findViewById(R.id.passWordView);
            view.findViewById(R.id.watchLiveView).setOnClickListener(v -> onClickWatchWithPassword(passWordView, info, dialog, v));
        } else {
            final View chargeLayout = view.findViewById(R.id.chargeLayout);
            chargeLayout.setVisibility(View.VISIBLE);
            chargeLayout.setOnClickListener(v -> onClickCharge(info, dialog, v));
        }
    }

    /**
     * Closing the dialog finishes the whole player, since nothing can play until access has been
     * granted.
     */
    void onClickBack(View v) {
        finish();
    }

    void onClickWatchWithPassword(EditText passWordView, LiveInfo info, AlertDialog dialog, View v) {
        requestWatch(info, passWordView.getText().toString(), dialog, true);
    }

    void onClickCharge(LiveInfo info, AlertDialog dialog, View v) {
        requestWatch(info, null, dialog, false);
    }

    /**
     * A password request with empty text only shows a toast and sends nothing. Otherwise it sends
     * live_uid and url, plus either the typed password or is_pay set to 1, and hands the reply to
     * handleVerifyResult along with the dialog.
     */
    private void requestWatch(LiveInfo info, String password, AlertDialog dialog, boolean needPassword) {
        if (needPassword && TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入观看密码");
        } else {
            SafeParamMap params = new SafeParamMap();
            params.putIfValid("live_uid", info.getLive_uid());
            params.putIfValid("url", info.getPlayback_url());
            if (needPassword) {
                params.putIfValid("password", password);
            } else {
                params.putIfValid("is_pay", 1);
            }

            subscriptions.add(liveApi.joinReplay(params).subscribe(result -> handleVerifyResult(dialog, needPassword, result)));
        }
    }

    /**
     * Flag 1 dismisses the dialog and plays. A failed payment dismisses the dialog and opens the
     * top-up dialog. A failed password shows the server message and leaves the dialog open so the
     * user can try again.
     */
    void handleVerifyResult(AlertDialog dialog, boolean passwordRequired, LiveInfo info) {
        if (info.flag == 1) {
            dialog.dismiss();
            playLive(info);
        } else {
            if (!passwordRequired) {
                dialog.dismiss();
                showTopupDialog(info, null);
            } else {
                ToastUtil.showToast(info.msg);
            }
        }
    }

    /**
     * Created once by showTopupDialog and reused after that, so its title and its dismiss handler
     * come from the first call.
     */
    AlertDialog payDialog;

    /**
     * The title is the message given or, when that is empty, the money_enough text. Because the
     * dialog is built only once, a later call with different info still reopens the verification
     * dialog for the info captured the first time.
     */
    private void showTopupDialog(final LiveInfo info, String message) {
        if (payDialog == null) {
            payDialog = new AlertDialog.Builder(selfActivity)
                    .setTitle(TextUtils.isEmpty(message) ?
                            AppContext.getInstance().getString(R.string.money_enough) :
                            message)
                    .setPositiveButton(R.string.go_topup, this::onTopupClick)
                    .setOnDismissListener(dialogInterface -> onPayDialogDismiss(info, dialogInterface))
                    .show();
        }

        if (!payDialog.isShowing()) {
            payDialog.show();
        }
    }

    /**
     * Opens the account screen; dismissing here also fires onPayDialogDismiss, so the payment
     * dialog is waiting when the user returns.
     */
    void onTopupClick(DialogInterface dialog, int which) {
        LiveNavigator.openActivity(selfActivity, MyAccountActivity.class);
        dialog.dismiss();
    }

    /**
     * Every dismissal, whether from the button or otherwise, brings back the non-cancellable
     * payment dialog.
     */
    void onPayDialogDismiss(LiveInfo info, DialogInterface dialog) {
        showVerificationDialog(info, false);
    }

    /**
     * liveInfo must be assigned first, because setupPlayer reads the playback URL from it and
     * bindUserInfo reads the user from it.
     */
    private void playLive(final LiveInfo info) {
        this.liveInfo = info;

        setupPlayer();
        bindUserInfo();
        updateAttentionView();

        // only live type 3 can be shared
        if (info.getLive_type() != 3) {
            // The share button is hidden for all other types, so share has no sheet to open.
            mShareBtn.setVisibility(View.GONE);
        } else {
            sharePopup = new ShareSheet(selfActivity, mCoordinatorLayout, null, buildShareInfo());
        }
    }

    /**
     * Null user hides the title view; otherwise it fills the icon and name, and it fills the
     * country only when the info has one.
     */
    private void bindUserInfo() {
        user = liveInfo.getUser();
        if (user == null) {
            mTitleView.setVisibility(View.GONE);
        } else {
            getSupportActionBar().setHomeButtonEnabled(false);
            mUserIconView.setUrl(user.getIcon());
            mUserNameView.setText(user.getName());
            if (liveInfo.getCountry() != null) {
                mCountryView.setText(liveInfo.getCountry().getName());
            }
        }
    }

    /**
     * Shows the follow button only for a user who is not the current user and is not followed yet;
     * the button is hidden again in onFocusResult.
     */
    private void updateAttentionView() {
        if (user != null && !user.getId().equals(currentUser.getId()) && !user.is_focus()) {
            mAttentionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the share text from the uploader's name and the country name, and requires liveInfo
     * to have a user. Example: name Ann with region Peru gives a title that starts with Ann, so
     * the first test fails and the title becomes "Ann 带你走 Peru"; without a region it stays "Ann
     * 的精彩直播".
     */
    private ShareParams buildShareInfo() {
        String name = liveInfo.getUser().getName();
        String title = name + " 的精彩直播";
        String region = "";
        if (liveInfo.getCountry() != null && !TextUtils.isEmpty(liveInfo.getCountry().getName())) {
            region = liveInfo.getCountry().getName();
        }

        if (!title.startsWith(name) && !TextUtils.isEmpty(region)) {
            title = getString(R.string.share_title_video, liveInfo.getUser().getName(), title, liveInfo.getCountry().getName());
        } else if (!TextUtils.isEmpty(region)) {
            title = liveInfo.getUser().getName() + " 带你走 " + region;
        }

        String content = getString(R.string.share_content_video);
        return new ShareParams(title, content, liveInfo.getLive_uid(), liveInfo.getLive_id());
    }

    /**
     * Configures the view with connect and frame-read timeouts of 10,000 ms, attaches the media
     * controller and the listeners, then sets the URL and starts. The listeners are all set before
     * setVideoPath so that they are in place before the stream opens.
     */
    private void setupPlayer() {
        mVideoView.setBufferingIndicator(mLoadingView);

        playbackUrl = liveInfo.getPlayback_url();
        int codecType = 0;
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);

        options.setInteger("live-streaming", 1);
        options.setInteger("mediacodec", codecType);
        options.setInteger("start-on-prepared", 0);
        mVideoView.setAVOptions(options);
        // The controller's shown and hidden callbacks switch the bottom bar, the title view and
        // the action bar on and off together with the controls.
        mediaController = new MediaController(this, false, false);
        mediaController.setOnShownListener(this::onControlsShown);
        mediaController.setOnHiddenListener(this::onControlsHidden);
        mediaController.setOnPlayPositionListener(PlayerPositionListener.create());
        mVideoView.setMediaController(mediaController);
        mVideoView.setOnCompletionListener(completionListener);
        mVideoView.setOnErrorListener(errorListener);
        mVideoView.setOnPreparedListener(preparedListener);
        // A portrait video, where h is greater than w, fills the screen in landscape and fits in
        // portrait, while a landscape video does the opposite. Example: w 720 and h 1280 on a
        // portrait screen gives fit-parent.
        mVideoView.setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int w, int h) {
                Logger.log("w:" + w);
                Logger.log("h:" + h);
                if (h > w) {
                    if (ActivityUtil.isLandscape(selfActivity)) {
                        mVideoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
                    } else {
                        mVideoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
                    }
                } else {
                    if (ActivityUtil.isLandscape(selfActivity)) {
                        mVideoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
                    } else {
                        mVideoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
                    }
                }
            }
        });
        mVideoView.setVideoPath(playbackUrl);
        mVideoView.start();
    }

    /**
     * With a user, the title view takes the place of the hidden controls; without one, the action
     * bar is hidden along with them.
     */
    void onControlsHidden() {
        mBottomView.setVisibility(View.GONE);
        if (user != null) {
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            getSupportActionBar().hide();
        }
    }

    /**
     * The title view is hidden only when the user is already followed; otherwise it stays as
     * onControlsHidden left it.
     */
    void onControlsShown() {
        mBottomView.setVisibility(View.VISIBLE);
        if (user == null) {
            getSupportActionBar().show();
        } else if (user != null && user.is_focus()) {
            mTitleView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.userIconView)
    public void onClickUserIconView() {
        // The dialog is created once with the user at that moment and reused on later taps.
        if (user != null) {
            if (userInfoDialog == null) {
                userInfoDialog = new UserInfoDialog(this, user, true);
            }
            userInfoDialog.show();
        }
    }

    private UserInfoDialog userInfoDialog;

    @OnClick(R.id.attentionView)
    public void onClickAttentionView() {
        if (user != null) {
            // Sends a follow request; the reply goes to onFocusResult.
            subscriptions.add(focusService.focusUser(user).subscribe(this::onFocusResult));
        }
    }

    /**
     * Shows the server message either way, and only flag 1 marks the user as followed and hides
     * the button.
     */
    void onFocusResult(FocusResult result) {
        ToastUtil.showToast(result.msg);
        if (result.flag == 1) {
            user.setIs_focus(true);
            mAttentionView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.closeBtn)
    public void close() {
        finish();
    }

    @OnClick(R.id.shareBtn)
    public void share() {
        if (sharePopup != null) {
            sharePopup.showSheet();
        }
    }

    @Override
    protected void onPause() {
        // Pauses playback when leaving, and onResume starts it again.
        super.onPause();
        toast = null;
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
        // savedPosition is static and is reset to 0 in finish, so a seek happens only when it
        // holds a value above 0.
        if (savedPosition > 0) {
            mVideoView.seekTo(savedPosition);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes this player when ActivityStack reports LiveActivity on top, so the player does
        // not stay in the back stack behind it.
        if (ActivityStack.getInstance().isTopActivity(LiveActivity.class)) {
            finish();
        }
    }

    /**
     * Every exit path here, whether close, back, the dialog's close view or onStop, goes through
     * finish, so each one clears the shared position.
     */
    @Override
    public void finish() {
        super.finish();
        savedPosition = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the stream when the activity is destroyed.
        mVideoView.stopPlayback();
    }

    public void onClickRotate(View v) {
        // Steps 0, 90, 180, 270 and back to 0.
        rotation = (rotation + 90) % 360;
        mVideoView.setDisplayOrientation(rotation);
    }

    public void onClickSwitchScreen(View v) {
        // Wraps the counter into 0 to 4, then reads back the mode the view actually applied to
        // choose the message.
        displayAspectRatio = (displayAspectRatio + 1) % 5;
        mVideoView.setDisplayAspectRatio(displayAspectRatio);
        switch (mVideoView.getDisplayAspectRatio()) {
            case PLVideoTextureView.ASPECT_RATIO_ORIGIN:
                showMessage("Origin mode");
                break;
            case PLVideoTextureView.ASPECT_RATIO_FIT_PARENT:
                showMessage("Fit parent !");
                break;
            case PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT:
                showMessage("Paved parent !");
                break;
            case PLVideoTextureView.ASPECT_RATIO_16_9:
                showMessage("16 : 9 !");
                break;
            case PLVideoTextureView.ASPECT_RATIO_4_3:
                showMessage("4 : 3 !");
                break;
            default:
                break;
        }
    }

    private void showMessage(final String message) {
    }

    /**
     * Finishes only on a second press within 2,000 ms. Example: a press at 10,000 shows the hint,
     * and a press at 11,500 finishes because the gap of 1,500 is not over 2,000; a press at 12,500
     * instead would show the hint again and restart the window.
     */
    @Override
    public void onBackPressed() {
        long pressTime = System.currentTimeMillis();
        if (pressTime - lastBackPressTime > 2 * 1000) {
            lastBackPressTime = pressTime;
            ToastUtil.showToast(getString(R.string.agian_click_to_exit));
        } else {
            finish();
        }
    }
}
