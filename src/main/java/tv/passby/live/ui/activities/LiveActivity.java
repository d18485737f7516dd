/*
 * Runs one live room for either a host who streams or a viewer who plays a stream, picked by the
 * "is_host" intent extra on first creation. A host goes straight to startLive, which adds a
 * StreamingFragment and a pager holding LiveFragment. A viewer first fetches room info by uid, and
 * enterLiveOrHandle then either enters the room or opens password and paid-access dialogs that end
 * in requestLiveAccess and enterLive. RxBus visibility events, the streaming callbacks and the
 * resume-or-stop prompt share the fields pausedByHost and pauseStartTime. A connectivity receiver
 * shows a snackbar for the host and retries the info request for a viewer, and finish is
 * overridden to reopen MainActivity when it is not the stack root.
 */
package tv.passby.live.ui.activities;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pili.pldroid.player.SimplePlayerHandler;
import com.pili.pldroid.player.ViewerFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import tv.passby.live.ActivityStack;
import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.live.LiveEndResult;
import tv.passby.live.streaming.DefaultStreamStateHandler;
import tv.passby.live.streaming.StreamingFragment;
import tv.passby.live.ui.fragments.LiveFragment;
import tv.passby.live.ui.widget.CustomViewPager;
import tv.passby.live.ui.widget.UserIconView;

import unnamed.ActivityUtil;
import unnamed.BlurTransformation;
import unnamed.FlagHolder;
import unnamed.ImageLoader;
import unnamed.LiveApi;
import unnamed.LiveNavigator;
import unnamed.NetworkUtils;
import unnamed.PermissionHelper;
import unnamed.SafeParamMap;
import unnamed.ToastUtil;
import unnamed.VisibilityEvent;

/**
 * 直播 Activity
 */
public class LiveActivity extends BaseActivity implements LiveFragment.CameraSwitchListener {
    /**
     * Filled by the generated view binder; for a host, setInterceptEvent is switched on in
     * setupViewPager and toggled by live state events.
     */
    @Bind(R.id.viewPager)
    CustomViewPager mViewPager;
    @Bind(R.id.liveBgView)
    ImageView mLiveBgView;
    @Bind(R.id.closeBtn)
    View mCloseBtn;
    /**
     * Host only: created in startLive and null for viewers, so the host paths check it before use.
     */
    private StreamingFragment streamingFragment;
    /**
     * Viewer only: created once by startViewer; later infos only pass a new URL to it through
     * checkUrl.
     */
    private ViewerFragment viewerFragment;
    /**
     * Created by setupViewPager; whether it exists decides if a new LiveInfo is pushed to it or a
     * pager is built.
     */
    private LiveFragment liveFragment;
    /**
     * Read from the intent only when the container holds no fragment, so on recreation it keeps
     * its default of false.
     */
    private boolean isHost = false;
    /**
     * Set by startLive and null until a room is entered; onHostEndLive sets it back to null, after
     * which exit and back simply finish.
     */
    private LiveInfo liveInfo;

    /**
     * Set by a host pause or by the network-unstable callback; pauseLive uses it to avoid pausing
     * twice, and onStreamResumed clears it.
     */
    private boolean pausedByHost;
    /**
     * Wall-clock start of a host pause, compared with one minute in handleHostAway.
     */
    private long pauseStartTime;
    /**
     * Cleared together with pausedByHost in onStreamResumed; when either one is set, resuming
     * shows the keep-on-live toast.
     */
    private boolean streamInterrupted;
    /**
     * Set when a viewer's info request returns null and cleared by enterLive; the network receiver
     * retries only while it is set.
     */
    private boolean needsReconnect;

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;

    LiveApi apiService;
    /**
     * Each of these dialogs is built once and then shown again, so repeated triggers reuse one
     * instance instead of stacking new ones.
     */
    AlertDialog insufficientBalanceDialog;
    private AlertDialog exitDialog;
    private AlertDialog cameraErrorDialog;
    private AlertDialog microphoneErrorDialog;
    private NetworkChangeReceiver networkReceiver;

    /**
     * Uid of the room being joined; it comes from the intent extra and is replaced by the
     * LiveInfo's uid whenever one is known.
     */
    public String liveUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ActivityUtil.setImmersive(this, true);

        setContentView(R.layout.activity_live2);
        ButterKnife.bind(this);
        // The API client is fetched before any request is sent or any event handler can run.
        apiService = AppContext.getInstance().getAppComponent().getLiveApi();
        subscribeLiveEvents();

        // A fragment already in the container means the activity was recreated with its fragments
        // restored, so the role and room setup below is skipped.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        apiService.setUser(currentUser);
        if (currentFragment == null) {
            isHost = getIntent().getBooleanExtra("is_host", false);
            if (isHost) {
                startLive((LiveInfo) getIntent().getSerializableExtra("data"));
            } else {
                liveInfo = (LiveInfo) getIntent().getSerializableExtra("data");
                liveUid = getIntent().getStringExtra("live_uid");

                if (liveInfo != null) {
                    liveUid = liveInfo.getLive_uid();
                    // A viewer opening their own room is sent to the end screen instead of
                    // watching it.
                    if (liveInfo.getLive_uid().equals(currentUser.getId())) {
                        finishWithEndResult();
                        return;
                    }
                    // While the fresh info loads, a blurred cover from the passed picture is
                    // shown; the request's result goes to enterLiveOrHandle.
                    showLoading(true);
                    loadBackground(liveInfo.getPic());

                    subscriptions.add(
                            apiService.getLiveInfo(liveUid).subscribe(this::enterLiveOrHandle)
                    );
                } else {
                    // With neither a LiveInfo nor a uid there is nothing to fetch, so the activity
                    // closes before the receiver is registered.
                    if(TextUtils.isEmpty(liveUid)) {
                        finish();
                        return;
                    }

                    subscriptions.add(
                            apiService.getLiveInfo(liveUid).subscribe(this::enterLiveOrHandle)
                    );

                    showLoading(true);
                    // Null selects the bundled default background instead of a remote picture.
                    loadBackground(null);
                }
            }
        }
        // Registered for both roles; the early returns above skip it, which leaves networkReceiver
        // null for onDestroy to check.
        registerNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Loads a blurred bitmap into mLiveBgView: an empty URL uses the local live_bg drawable with a
     * BlurTransformation given 100, and any other URL uses BlurTransformation's default.
     */
    private void loadBackground(String imageUrl) {
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The bitmap can arrive after onPrepared has hidden the view, so it is applied
                // only while the view is still visible.
                if (mLiveBgView.getVisibility() == View.VISIBLE) {
                    mLiveBgView.setImageBitmap(resource);
                }
            }
        };
        if (TextUtils.isEmpty(imageUrl)) {
            ImageLoader.with(selfActivity)
                    .load(R.drawable.live_bg)
                    .asBitmap()
                    .transform(new BlurTransformation(selfActivity, 100))
                    .into(target);
        } else {
            ImageLoader.with(selfActivity)
                    .load(imageUrl)
                    .asBitmap()
                    .transform(new BlurTransformation(selfActivity))
                    .into(target);
        }
    }


    /**
     * Both RxBus subscriptions are kept in subscriptions next to the API requests.
     */
    private void subscribeLiveEvents() {
        Subscription subscription = RxBus.getInstance()
                .toObservable(FlagHolder.class)
                .subscribe(this::onLiveStateChanged);
        subscriptions.add(subscription).add(
                RxBus.getInstance()
                        .toObservable(VisibilityEvent.class)
                        .subscribe(this::onLiveEvent)
        );
    }

    /**
     * 当直播状态改变时候调用
     *
     * @param event (包括开启和关闭)
     */
    void onLiveStateChanged(FlagHolder event) {
        // Only the host's pager is toggled: enabled true turns interception off and hides the
        // close button, and false restores both.
        if (isHost && mViewPager != null) {
            mViewPager.setInterceptEvent(!event.enabled);
        }
        mCloseBtn.setVisibility(event.enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * 主播回避最小化或者切出去时候的回调
     */
    void onLiveEvent(VisibilityEvent visibilityEvent) {
        // A visible event pauses the host's stream; a not-visible event, for a host who paused and
        // has a streaming fragment, goes to handleHostAway to resume or ask.
        if (visibilityEvent.visible) {
            if (isHost) {
                pauseLive();
            }
            return;
        }
        if (isHost && pausedByHost && streamingFragment != null) {
            handleHostAway();
        }
    }

    /**
     * 观众进入直播时候开启播放器
     */
    private void startViewer(String liveUrl) {
        // The URL goes in the arguments under "live_url", and the listener is set before the add
        // so prepare and buffering callbacks reach this activity. commitAllowingStateLoss lets the
        // add go through even if it runs after the state was saved, since it follows an
        // asynchronous info request.
        Bundle args = new Bundle();
        args.putString("live_url", liveUrl);
        viewerFragment = ViewerFragment.newInstance();
        viewerFragment.setPlayerListener(playerListener);
        viewerFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, viewerFragment).commitAllowingStateLoss();
    }

    /**
     * A viewer gets an empty first page before LiveFragment, while a host gets LiveFragment alone
     * with interception on. The pager opens on the last page: a viewer's list of 2 starts at item
     * 1 and can swipe back to the empty page; a host's list of 1 starts at item 0.
     */
    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        LiveFragmentAdapter adapter = new LiveFragmentAdapter(getSupportFragmentManager());
        liveFragment = new LiveFragment();
        // LiveFragment's camera switch requests come back to this activity, which forwards them to
        // streamingFragment.
        liveFragment.setCameraSwitchListener(this);
        Bundle args = new Bundle();
        args.putBoolean("is_host", isHost);
        // liveInfo must already be set by startLive, because LiveFragment receives it under
        // "data".
        args.putSerializable("data", liveInfo);
        liveFragment.setArguments(args);
        if (!isHost) {
            fragments.add(new Fragment());
        } else {
            mViewPager.setInterceptEvent(true);
        }
        fragments.add(liveFragment);
        adapter.setFragments(fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(fragments.size() - 1);
    }

    @Override
    public void switchCamera() {
        // Does nothing for viewers, who have no streaming fragment.
        if (streamingFragment != null) {
            streamingFragment.switchCameraDelayed();
        }
    }

    /**
     * Pages for the pager; setFragments appends to the held list, and getCount and getItem read
     * from that list.
     */
    class LiveFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public LiveFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments.addAll(fragments);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * A call while already paused, or without a streaming fragment, returns early, so one away
     * period records one start time. It also tells viewers in chat through a system message.
     */
    private void pauseLive() {
        if (pausedByHost || streamingFragment == null) {
            return;
        }
        pauseStartTime = System.currentTimeMillis();
        pausedByHost = true;
        streamingFragment.pauseStreamingDelayed();
        ToastUtil.show(getString(R.string.pause_live), Toast.LENGTH_LONG);
        apiService.sendSystemMessage("主播离开一下，精彩不中断，不要走开哦");
    }


    /**
     * Only asks the stream to resume; pausedByHost stays set until onStreamResumed clears it.
     */
    private void resumeLive() {
        streamingFragment.resumeStreamingDelayed();
        apiService.sendSystemMessage("主播回来了,直播继续");
    }

    /**
     * One handler instance, handed to StreamingFragment in startLive.
     */
    private DefaultStreamStateHandler streamingListener = new StreamingListener();

    class StreamingListener extends DefaultStreamStateHandler {
        @Override
        public void onStreamResumed() {
            // This also ends the loading state started by startLive or onNetworkUnstable; the
            // toast appears only after a pause or an interruption.
            showLoading(false);
            dismissNetworkSnackbar();
            if (streamInterrupted || pausedByHost) {
                streamInterrupted = false;
                pausedByHost = false;
                ToastUtil.show(getString(R.string.keep_on_live));
            }
        }

        @Override
        public void onNetworkUnstable() {
            // Setting pausedByHost makes pauseLive return early, and the later onStreamResumed
            // then shows the keep-on-live toast.
            pausedByHost = true;
            showLoading(true);
            ToastUtil.show("网络不稳定,重新链接...", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCameraError(Object e) {
            // On API 23 and above the dialog offers close-and-retry, and any dismissal stops the
            // live; below that the button opens permission settings and dismissing does not stop.
            // The builder's show() displays it the first time.
            if (cameraErrorDialog == null) {
                boolean apiLevelAtLeast23 = ActivityUtil.isApiLevelAtLeast(Build.VERSION_CODES.M);
                cameraErrorDialog = new AlertDialog.Builder(selfActivity)
                        .setTitle("打开摄像头失败")
                        .setMessage(apiLevelAtLeast23 ? "请重新尝试或者重启手机" : "请检查是否授权打开摄像头或者关闭直播重新尝试,如果还是失败,可以尝试重启手机")
                        .setPositiveButton(
                                apiLevelAtLeast23 ? "关闭重试" : "检查权限",
                                (dialog, which) -> onCameraDialogClick(apiLevelAtLeast23,dialog,which)
                        )
                        .setOnDismissListener(dialog -> onCameraDialogDismiss(apiLevelAtLeast23,dialog))
                        .show();
            }
            // Shows the cached dialog again after an earlier dismissal.
            if (!cameraErrorDialog.isShowing()) {
                cameraErrorDialog.show();
            }
        }

        void onCameraDialogClick(boolean apiLevelAtLeast23, DialogInterface dialog, int which) {
            // Below API 23 the dialog stays open while settings are opened; from 23 the dismiss
            // triggers onCameraDialogDismiss and then stopLive.
            if (!apiLevelAtLeast23) {
                PermissionHelper.openPermissionSettings(selfActivity,0);
            } else {
                dialog.dismiss();
            }
        }

        void onCameraDialogDismiss(boolean apiLevelAtLeast23, DialogInterface dialog) {
            // Runs for any dismissal, including the button's own, so on API 23 and above leaving
            // the dialog always ends the host's live.
            if (apiLevelAtLeast23) {
                stopLive();
            }
        }

        @Override
        public void onMicrophoneError() {
            // Same flow as the camera dialog, with microphone texts and its own cached instance.
            if (microphoneErrorDialog == null) {
                boolean apiLevelAtLeast23 = ActivityUtil.isApiLevelAtLeast(Build.VERSION_CODES.M);
                microphoneErrorDialog = new AlertDialog.Builder(selfActivity)
                        .setTitle("打开麦克风失败")
                        .setMessage(apiLevelAtLeast23 ? "请重新尝试或者重启手机" : "请检查是否授权打开麦克风或者关闭直播重新尝试,如果还是失败,可以尝试重启手机")
                        .setPositiveButton(
                                apiLevelAtLeast23 ? "关闭重试" : "检查权限",
                                (dialog, which) -> onMicrophoneDialogClick(apiLevelAtLeast23,dialog,which)
                        )
                        .setOnDismissListener(dialog -> onMicrophoneDialogDismiss(apiLevelAtLeast23,dialog))
                        .show();
            }
            if (!microphoneErrorDialog.isShowing()) {
                microphoneErrorDialog.show();
            }
        }

        void onMicrophoneDialogClick(boolean apiLevelAtLeast23, DialogInterface dialog, int which) {
            // Below API 23 this opens permission settings and keeps the dialog; from 23 dismissing
            // leads to stopLive.
            if (!apiLevelAtLeast23) {
                PermissionHelper.openPermissionSettings(selfActivity,0);
            } else {
                dialog.dismiss();
            }
        }

        void onMicrophoneDialogDismiss(boolean apiLevelAtLeast23, DialogInterface dialog) {
            // On API 23 and above any dismissal ends the live through stopLive.
            if (apiLevelAtLeast23) {
                stopLive();
            }
        }
    }

    private SimplePlayerHandler playerListener = new SimplePlayerHandler() {
        @Override
        public void onPrepared() {
            // Once prepared, the loading state ends and the blurred background is hidden for the
            // rest of the session.
            showLoading(false);
            mLiveBgView.setVisibility(View.GONE);
        }

        @Override
        public void onMediaInfoBufferingStart() {
            // Buffering callbacks are posted with runOnUiThread before touching the loading UI.
            runOnUiThread(() -> showLoading(true));
        }

        @Override
        public void onMediaInfoBufferingEnd() {
            runOnUiThread(() -> showLoading(false));
        }

        @Override
        public void onCompletion() {
        }
    };

    class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Private constructor: inside this file only registerNetworkReceiver creates it.
         */
        private NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // For a host only a lost connection acts; the snackbar stays up until onStreamResumed
            // dismisses it.
            if (isHost) {
                boolean available = NetworkUtils.isNetworkAvailable(context);
                if (!available) {
                    // 网络断开，持续提示 (-2: 不自动消失)
                    showNetworkSnackbar(Snackbar.LENGTH_INDEFINITE);
                }
            } else {
                // A viewer retries only after a failed info request set needsReconnect; a player
                // that already exists retries too. enterLive clears the flag, so one reconnect
                // produces one retry.
                if (NetworkUtils.isNetworkAvailable(context) && needsReconnect) {
                    // 重试
                    if (viewerFragment != null) {
                        // An existing player retries its stream before the room info is fetched
                        // again.
                        viewerFragment.retry();
                    }
                    subscriptions.add(
                            apiService.getLiveInfo(liveUid).subscribe(LiveActivity.this::enterLiveOrHandle)
                    );
                }
            }
        }

    }

    /**
     * 主播回来时判断是否继续直播
     */
    private void handleHostAway() {
        // An absence shorter than 60000 ms resumes at once: back after 45 s resumes, while back
        // after 90 s asks the host to keep on (resumeLive) or close (stopLive).
        if (System.currentTimeMillis() - pauseStartTime < 60000) {
            resumeLive();
        } else {
            new AlertDialog.Builder(selfActivity)
                    .setTitle(getString(R.string.is_keep_live))
                    .setPositiveButton(getString(R.string.keep_on), (dialog, which) -> onKeepLiveConfirmed(dialog, which))
                    .setNegativeButton(getString(R.string.close), (dialog, which) -> onKeepLiveCancelled(dialog, which))
                    .show();
        }
    }

    void onKeepLiveConfirmed(DialogInterface dialog, int which) {
        resumeLive();
    }

    void onKeepLiveCancelled(DialogInterface dialog, int which) {
        stopLive();
    }

    /**
     * 请求直播的信息,进行判断,然后调取能否观看的信息
     */
    void enterLiveOrHandle(LiveInfo liveInfo) {
        // A null result means the request failed; needsReconnect lets the network receiver fetch
        // again once connectivity returns.
        if (liveInfo == null) {
            needsReconnect = true;
            return;
        }

        // flag 1 enters directly. Otherwise code picks the gate: 1 or 2 show the password dialog,
        // 3 the purchase dialog, and any other code leaves the screen as it is.
        if (liveInfo.flag == 1) {
            enterLive(liveInfo);
            return;
        }

        switch (liveInfo.code) {
            case 1:
            case 2:
                showVerificationDialog(liveInfo, true);
                break;
            case 3:
                showVerificationDialog(liveInfo, false);
                break;
        }
    }


    private void enterLive(LiveInfo liveInfo) {
        // Cleared first so later connectivity changes do not fetch again; a finished room sends a
        // viewer to the end screen, while a host always starts.
        needsReconnect = false;
        if (!liveInfo.is_live() && !isHost) {
            // 直播已经结束
            finishWithEndResult();
            return;
        }
        startLive(liveInfo);

        // Cancels the notification whose id is the uid parsed as an int; a non-numeric uid throws,
        // and the exception is ignored.
        try {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.cancel(Integer.parseInt(liveInfo.getLive_uid()));
        } catch (Exception e) {
        }
    }

    /**
     * 加入直播房间 的验证页面
     */
    private void showVerificationDialog(LiveInfo liveInfo, boolean hasPassword) {
        // The dialog is not cancelable, so the viewer can leave it only by closing, which finishes
        // the activity, by submitting a password, or by moving to the purchase confirmation.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(selfActivity);
        View contentView = View.inflate(selfActivity, R.layout.dialog_live_verification, null);
        dialogBuilder.setView(contentView);
        TextView liveTitleView = (TextView) contentView.findViewById(R.id.liveTitleView);
        UserIconView iconView = (UserIconView) contentView.findViewById(R.id.userIconView);
        TextView userNameView = (TextView) contentView.findViewById(R.id.userNameView);
        TextView liveDescView = (TextView) contentView.findViewById(R.id.liveDescView);
        TextView costView = (TextView) contentView.findViewById(R.id.liveCostView);
        TextView hintView = (TextView) contentView.findViewById(R.id.verificationHintView);
        liveTitleView.setText(liveInfo.getTitle());
        liveDescView.setText(liveInfo.getDescription());
        iconView.setUrl(liveInfo.getUser().getIcon());
        userNameView.setText(String.format(selfActivity.getResources().getString(R.string.lecturer), liveInfo.getUser().getName()));
        costView.setText(liveInfo.getCost());
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(hasPassword ? R.string.course_need_password : R.string.course_need_to_buy);
        dialogBuilder.setCancelable(false);
        AlertDialog dialog = dialogBuilder.show();
        contentView.findViewById(R.id.closeView).setOnClickListener(v -> onCloseClicked(v));
        if (hasPassword) {
            contentView.findViewById(R.id.passWordLayout).setVisibility(View.VISIBLE);
            EditText passwordInputView = (EditText) contentView.findViewById(R.id.passWordView);
            // The click captures this dialog so that a successful access check can dismiss it.
            contentView.findViewById(R.id.watchLiveView).setOnClickListener(v -> onWatchClicked(passwordInputView,liveInfo,dialog,v));
        } else {
            //购买
            View chargeLayout = contentView.findViewById(R.id.chargeLayout);
            chargeLayout.setVisibility(View.VISIBLE);
            // The verification dialog is dismissed first; cancelling the charge dialog rebuilds
            // it.
            chargeLayout.setOnClickListener(v -> onChargeLayoutClicked(dialog,liveInfo,v));
        }
    }

    void onCloseClicked(View v) {
        finish();
    }

    void onWatchClicked(EditText passwordInputView, LiveInfo liveInfo, AlertDialog dialog, View v) {
        // The text is read and the keyboard hidden before the request; an empty password stops in
        // requestLiveAccess.
        String password = passwordInputView.getText().toString();
        ActivityUtil.hideSoftInput(selfActivity, v);
        requestLiveAccess(liveInfo, password, dialog, true);
    }

    void onChargeLayoutClicked(AlertDialog dialog, LiveInfo liveInfo, View v) {
        dialog.dismiss();
        showChargeDialog(liveInfo, false);
    }

    /**
     * Cancel reopens the verification dialog with the hasPassword it was given, which is false
     * when it comes from the purchase path.
     */
    private void showChargeDialog(LiveInfo liveInfo, boolean hasPassword) {
        new AlertDialog.Builder(selfActivity)
                .setTitle("确定花费金币观看直播吗")
                .setPositiveButton(R.string.ensure, (dialog, which) -> onChargeConfirmed(liveInfo,dialog,which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onVerificationRetry(liveInfo,hasPassword,dialog,which))
                .setCancelable(false)
                .show();
    }

    void onChargeConfirmed(LiveInfo liveInfo, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The password is null on this path; the dismissed dialog is still passed on so
        // onAccessResult can dismiss it on success.
        requestLiveAccess(liveInfo, null, dialog, false);
    }

    void onVerificationRetry(LiveInfo liveInfo,boolean hasPassword, DialogInterface dialog, int which) {
        dialog.dismiss();
        showVerificationDialog(liveInfo,hasPassword);
    }

    private void requestLiveAccess(LiveInfo liveInfo, String password, DialogInterface dialog, boolean needPassword) {
        // On the password path an empty password is rejected before any request is
        // sent.
        if (needPassword && TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入观看密码");
            return;
        }
        // Example: the password path with "abc" adds live_uid, url and password, and the paid path
        // adds live_uid, url and is_pay 1, each only when putIfValid accepts it.
        SafeParamMap params = new SafeParamMap()
                .putIfValid("live_uid", liveInfo.getLive_uid())
                .putIfValid("url", liveInfo.getPlayback_url());
        if (needPassword) {
            params.putIfValid("password", password);
        } else {
            params.putIfValid("is_pay", 1);// 1表示他支付了
        }
        subscriptions.add(
                apiService.watchLive(params)
                        .subscribe(result -> onAccessResult(dialog,needPassword,result))
        );
    }

    void onAccessResult(DialogInterface dialog, boolean needPassword, LiveInfo result) {
        // On the paid path any result other than flag 1 is handled as insufficient balance; on the
        // password path the server's message is shown and the dialog stays open for another try.
        if (result.flag == 1) {
            dialog.dismiss();
            enterLive(result);
        } else if (!needPassword) {
            dialog.dismiss();
            showInsufficientBalanceDialog(result, null);
        } else {
            ToastUtil.show(result.msg);
        }
    }

    private void showInsufficientBalanceDialog(LiveInfo liveInfo, String tip) {
        // Built once with the liveInfo of its first call, and its dismiss listener reopens the
        // purchase dialog for that liveInfo. A null or empty tip falls back to the money_enough
        // text.
        if (insufficientBalanceDialog == null) {
            insufficientBalanceDialog = new AlertDialog.Builder(selfActivity)
                    .setTitle(TextUtils.isEmpty(tip) ? AppContext.getInstance().getString(R.string.money_enough) : tip)
                    .setPositiveButton(R.string.go_topup, (dialog, which) -> onTopUpClicked(dialog,which))
                    .setOnDismissListener(dialog -> onInsufficientBalanceCancelled(liveInfo,dialog))
                    .show();
        }

        if (!insufficientBalanceDialog.isShowing()) {
            insufficientBalanceDialog.show();
        }
    }

    void onTopUpClicked(DialogInterface dialog, int which) {
        // Opens the account page and then dismisses, which triggers onInsufficientBalanceCancelled
        // and reopens the purchase dialog.
        LiveNavigator.openActivity(selfActivity, MyAccountActivity.class);
        dialog.dismiss();
    }

    void onInsufficientBalanceCancelled(LiveInfo liveInfo,DialogInterface dialog) {
        showVerificationDialog(liveInfo,false);
    }

    /**
     * Null input is ignored; otherwise liveInfo and liveUid are recorded before the role branch. A
     * host needs a non-empty stream string, or only a failure toast is shown. A viewer either
     * creates the player or hands the new URL to the existing one, and either builds the pager or
     * updates LiveFragment, so repeated calls after a reconnect reuse the same fragments.
     */
    void startLive(LiveInfo liveInfo) {
        if (null == liveInfo) {
            return;
        }
        this.liveInfo = liveInfo;
        liveUid = liveInfo.getLive_uid();
        if (isHost) {
            if (TextUtils.isEmpty(liveInfo.getStreamString())) {
                ToastUtil.show(getString(R.string.watch_live_fail));
                return;
            }
            showLoading(true);
            Bundle args = new Bundle();
            args.putString("live_info", this.liveInfo.getStreamString());
            streamingFragment = StreamingFragment.newInstance();
            // The state handler and the "live_info" argument are set before the add is committed.
            streamingFragment.setStateHandler(streamingListener);
            streamingFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, streamingFragment).commitAllowingStateLoss();
            setupViewPager();
        } else {
            if (viewerFragment == null) {
                startViewer(this.liveInfo.getUrl());
            } else {
                viewerFragment.checkUrl(this.liveInfo.getUrl());
            }
            if (liveFragment != null) {
                liveFragment.onLiveInfo(this.liveInfo);
            } else {
                setupViewPager();
            }
        }
    }

    /**
     * Reached only on viewer paths, so isHost is false; host name and country are filled only when
     * liveInfo and those parts are present.
     */
    private void finishWithEndResult() {
        LiveEndResult endResult = new LiveEndResult();
        endResult.isHost = false;
        endResult.liveUid = liveUid;
        if (liveInfo != null) {
            endResult.liveId = liveInfo.getLive_id();
            if (liveInfo.getUser() != null) {
                // 主播昵称
                endResult.hostName = liveInfo.getUser().getName();
            }
            if (liveInfo.getCountry() != null) {
                // 国家
                endResult.country = liveInfo.getCountry().getName();
            }
        }
        LiveNavigator.openLiveEnd(selfActivity, endResult);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on only while the activity is in the foreground; onPause clears the
        // flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toggleLoadingDialog(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // networkReceiver is null when onCreate returned early, so unregistering is guarded.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        // A room still held in liveInfo is left here; after a host's normal end liveInfo is null,
        // so stopLive's quit and message are not repeated.
        if (liveInfo != null) {
            apiService.quitChatRoom(liveInfo.getRoom_id());
            if (isHost) {
                apiService.sendSystemMessage(getString(R.string.host_leave_live_room));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open panel in LiveFragment and is consumed; only when nothing was
        // closed does the key reach the default handling and onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && liveFragment != null && liveFragment.closeOpenPanel()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Viewers must press twice within 2000 ms: presses at 0 and 1500 ms exit, while presses at
        // 0 and 2500 ms show the hint again. Hosts skip the hint and go to exit, which asks for
        // confirmation.
        if (!isHost && time - lastBackPressTime > 2000) {
            lastBackPressTime = time;
            ToastUtil.show(getString(R.string.agian_click_to_exit));
        } else if (liveInfo != null) {
            exit();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.closeBtn)
    public void exit() {
        // With no room it just finishes. A host confirms through a cached dialog before stopLive,
        // and a viewer fires endLive without waiting for its result and finishes.
        if (liveInfo == null) {
            finish();
        } else if (isHost) {
            if (null == exitDialog) {
                exitDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.is_exit_live))
                        .setPositiveButton(R.string.ensure, (dialog, which) -> onExitConfirmed(dialog, which))
                        .setNegativeButton(R.string.cancel, LiveActivity::onDefaultClick)
                        .show();
            } else {
                exitDialog.show();
            }
        } else {
            apiService.endLive(liveInfo.getLive_id(), isHost)
                    .subscribe();
            finish();
        }
    }


    /**
     * Shared cancel handler that only closes the dialog.
     */
    static void onDefaultClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    void onExitConfirmed(DialogInterface dialog, int which) {
        stopLive();
    }

    public void stopLive() {
        // Host teardown: loading dialog, end message, chat room exit, then endLive. The end screen
        // opens only when the response reaches onHostEndLive. liveInfo must be set when this is
        // called.
        toggleLoadingDialog(true, getString(R.string.exit_live));
        apiService.sendSystemMessage(getString(R.string.host_end_live));
        apiService.quitChatRoom(liveInfo.getRoom_id());
        Subscription subscription = apiService.endLive(liveInfo.getLive_id(), isHost)
                .subscribe(this::onHostEndLive);
        subscriptions.add(subscription);
    }

    /**
     * The country comes from liveInfo when it has one; the host's name comes from the current
     * user, not from liveInfo.
     */
    void onHostEndLive(LiveEndResult result) {
        // Clearing liveInfo before finish keeps onDestroy from quitting the room or sending the
        // leave message a second time.
        result.isHost = true;
        result.liveUid = liveInfo.getLive_uid();
        result.liveId = liveInfo.getLive_id();
        result.hostName = currentUser.getName();
        if (liveInfo.getCountry() != null) {
            result.country = liveInfo.getCountry().getName();
        }
        LiveNavigator.openLiveEnd(selfActivity, result);
        liveInfo = null;
        finish();
    }

    @Override
    public void finish() {
        // Every call, including the early ones in onCreate, starts MainActivity when it is not the
        // root of ActivityStack, so leaving the room lands on the main screen.
        super.finish();
        if (!ActivityStack.getInstance().isRootMainActivity()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        }
    }

}
