/*
 * Runs the home screen: two content tabs backed by the main and user fragments, plus a live tab
 * that leads to streaming. It also reacts to bus events, push payloads, chat command messages and
 * launch intents. onCreate gets the three API objects and subscribes to the bus. It then either
 * checks for an unfinished live session or schedules a delayed version check, and refreshes the
 * user info. Storage permission is re-requested on resume, and push handling is registered between
 * onStart and onStop. Logout runs through the conflict, account-removed and force-offline dialogs,
 * and a second quick back press finishes the activities and ends the process in onDestroy.
 */
package tv.passby.live.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMMessage;
import com.pili.pldroid.player.PLNetworkManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import tv.passby.live.ActivityStack;
import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.live.CmdMessageResult;
import tv.passby.live.result.main.VersionInfo;
import tv.passby.live.result.user.UserResult;
import tv.passby.live.ui.fragments.MainFragment;
import tv.passby.live.ui.fragments.UserFragment;
import tv.passby.live.ui.widget.ShareSheet;

import unnamed.HomeApi;
import unnamed.LiveApi;
import unnamed.LiveNavigator;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.PreferenceUtil;
import unnamed.PushCallback;
import unnamed.PushHelper;
import unnamed.ShareParams;
import unnamed.ToastUtil;
import unnamed.UserApi;

public class MainActivity extends BaseActivity {

    /**
     * Payload-free bus events: receiving FinishEvent closes this activity, and ShareEvent opens
     * the share sheet.
     */
    public static class FinishEvent {}
    public static class ShareEvent {}//需要分享的时候发出的消息

    @Bind(R.id.mainTab) TextView mMainTab;
    @Bind(R.id.liveTab) View mLiveTab;
    @Bind(R.id.userTab) TextView mUserTab;
    @Bind(R.id.coordinatorLayout) CoordinatorLayout mCoordinatorLayout;

    private MainFragment mainFragment;
    private UserFragment userFragment;

    /**
     * Id of the tab whose fragment is visible. It is 0 until the first selectMainTab, so that call
     * always takes the switching branch, and only mainTab or userTab is ever stored.
     */
    private int currentTabId;

    private HomeApi homeRepository;
    private LiveApi roomRepository;
    private UserApi userRepository;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long lastBackPressTime;
    /**
     * Set only by exitApp; onDestroy reads it to decide whether to kill the process.
     */
    private boolean exiting;

    private ShareSheet shareHelper;

    private AlertDialog.Builder conflictBuilder;
    private AlertDialog.Builder userRemovedBuilder;
    /**
     * These guards are set and never reset, so each logout dialog appears at most once per
     * activity instance, even if the same intent arrives again.
     */
    private boolean conflictShown;
    private boolean accountRemovedHandled;

    AlertDialog versionDialog;
    AlertDialog permissionDialog;
    private AlertDialog.Builder liveFailBuilder;
    public boolean conflictDialogShowing = false;
    private boolean removedDialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        homeRepository = AppContext.getInstance().getAppComponent().getHomeApi();
        roomRepository = AppContext.getInstance().getAppComponent().getLiveApi();
        userRepository = AppContext.getInstance().getAppComponent().getUserApi();

        subscribeEvents();

        initShareHelper();

        // The main fragment is added only when the container is empty, so a container that already
        // holds a fragment does not get a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) == null)
            selectMainTab();

        // The launching intent is handled after the tabs exist; for example, a conflict notice
        // shows its dialog over the main tab.
        handleIntent(getIntent());

        try {
            // Only UnknownHostException is caught and printed, and startup continues without the
            // DNS cache service.
            PLNetworkManager.getInstance().startDnsCacheService(selfActivity);
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        }

        // Only users allowed to go live are checked for an unfinished session. That path schedules
        // the version check itself when nothing is resumed.
        if (currentUser.isCan_live()) {
            loadCurrentLive();//加载当前的直播状况
        }
        else {
            //如果没有直播权限，延迟5秒检查版本
            scheduleVersionCheck();
        }

        homeRepository.refreshBadwords();
        fetchUserInfo();
    }

    /* 加载当前的用户，检查权限状况 */
    private void fetchUserInfo() {
        // The result replaces the app-wide current user, so flags that selectLiveTab reads later,
        // such as can_live, come from the server copy.
        subscriptions.add(userRepository.getUserById(currentUser.getId()).subscribe(this::handleUserResult));
    }

    void handleUserResult(UserResult result) {
        // A null info leaves the cached user as it was.
        if (result.info != null) {
            AppContext.getInstance().setCurrentUser(result.info);
            if (!result.info.isCan_login()) {
                LiveNavigator.openLogin(this, false);//如果登录状态已经失效，需要强制登录
            }
        }
    }

    /* 每次回到前台时重新检查存储权限 */
    @Override
    protected void onResume() {
        super.onResume();
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        RxPermissions.getInstance(selfActivity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .map(this::hasStoragePermission)
                .subscribe(this::onPermissionResult);
    }

    /**
     * The incoming value is ignored. The result is PermissionHelper's answer for both storage
     * permissions, so the dialog follows the current permission state rather than the outcome of
     * the request.
     */
    Boolean hasStoragePermission(Boolean granted) {
        return PermissionHelper.hasPermissions(selfActivity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * false shows the settings prompt; true closes the prompt if it was ever created, for example
     * after access was granted in settings.
     */
    void onPermissionResult(Boolean granted) {
        if (!granted)
            showPermissionDialog();
        else if (permissionDialog != null)
            permissionDialog.dismiss();
    }

    private void showPermissionDialog() {

        // The dialog is built once and kept. Builder.show() both creates and shows it, so on the
        // first call the isShowing check below finds it already visible and does nothing.
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(selfActivity)
                    .setTitle("没有相关的权限")
                    .setMessage("需要您授予读取存储的权限")
                    .setPositiveButton("去设置", this::openPermissionSettings)
                    .show();
        }

        if (!permissionDialog.isShowing())
            permissionDialog.show();
    }

    void openPermissionSettings(DialogInterface dialog, int which) {
        // Request code 100 is matched in onActivityResult when the settings screen returns.
        PermissionHelper.openAppSettings(selfActivity, 100);
    }

    /* 获取当前的直播状况 */
    private void loadCurrentLive() {
        subscriptions.add(roomRepository.getCurrentLive().subscribe(this::onLiveInfo));
    }

    void onLiveInfo(LiveInfo liveInfo) {

        // Resuming is offered only when the server reports a live session that still has a
        // non-empty stream string; anything else goes straight to the version check.
        if (liveInfo.is_live() && !TextUtils.isEmpty(liveInfo.getStreamString())) {
            new AlertDialog.Builder(selfActivity)
                    .setTitle("直播提示")
                    .setMessage("您有尚未结束的直播,是否要继续?")
                    .setPositiveButton(R.string.keep_on, (dialog, which) -> onKeepLive(liveInfo, dialog, which))
                    .setNegativeButton(R.string.close, (dialog, which) -> onCloseLive(liveInfo, dialog, which))
                    .show();
        } else {
            scheduleVersionCheck();
        }
    }

    void onKeepLive(LiveInfo liveInfo, DialogInterface dialog, int which) {

        resumeLive(liveInfo);
    }

    void onCloseLive(LiveInfo liveInfo, DialogInterface dialog, int which) {
        // The end request is sent without waiting for its result, and the version check is
        // scheduled right away.
        subscriptions.add(
                roomRepository.endLive(liveInfo.getLive_id(), true)
                        .subscribe());
        scheduleVersionCheck();
    }

    /**
     * The chat room is joined before the live screen opens, and the loading dialog stays up until
     * onResumeRoomResult.
     */
    private void resumeLive(LiveInfo liveInfo) {

        toggleLoadingDialog(true);

        subscriptions.add(
                roomRepository.joinChatRoom(liveInfo.getRoom_id())
                        .subscribe(room -> onResumeRoomResult(liveInfo, room)));
    }

    /* 继续直播，直接进入聊天室 */
    void onResumeRoomResult(LiveInfo liveInfo, EMChatRoom emChatRoom) {

        toggleLoadingDialog(false);

        // A null room means the join failed. The session is then ended, and the flow falls back to
        // the version check as if there were no live.
        if (emChatRoom != null) {
            LiveNavigator.openLive(selfActivity, liveInfo, true);
        } else {

            ToastUtil.show("继续直播失败,请重新创建");

            subscriptions.add(
                    roomRepository.endLive(liveInfo.getLive_id(), true)
                            .subscribe());

            scheduleVersionCheck();
        }
    }

    /* 延迟检查版本，并显示 */
    private void scheduleVersionCheck() {

        // delaySubscription postpones the request itself, so the version call is sent 5 seconds
        // after this runs. It is reached from each path that does not open a resumed live.
        subscriptions.add(
                homeRepository.getVersionInfo().delaySubscription(5, TimeUnit.SECONDS)
                        .subscribe(this::showUpdateDialog));
    }

    void showUpdateDialog(VersionInfo versionInfo) {
        // The update screen opens only when flag is 1 and is_update() is true, and the whole
        // VersionInfo goes along as the version_info extra.
        if (versionInfo.flag == 1 && versionInfo.is_update()) {
            Intent intent = new Intent(this, UpdateDialogActivity.class);
            intent.putExtra("version_info", versionInfo);
            startActivity(intent);
        }

    }

    private void subscribeEvents() {
        // CmdMessageResult events from the bus drive onCmdMessage, which handles forced logout and
        // mute changes.
        subscriptions.add(RxBus.getInstance().toObservable(FinishEvent.class).subscribe(this::onFinishEvent))
                .add(RxBus.getInstance().toObservable(ShareEvent.class).subscribe(this::onShareEvent))
                .add(RxBus.getInstance().toObservable(CmdMessageResult.class).subscribe(this::onCmdMessage));
    }

    void onFinishEvent(FinishEvent event) {
        finish();
    }

    void onShareEvent(ShareEvent shareEvent) {
        shareHelper.showSheet();
    }

    /**
     * Without the super call, the fragment and view state that FragmentActivity would store is not
     * saved. After recreation the frame is therefore empty, and onCreate adds a fresh main
     * fragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void initShareHelper() {
        // Uses mCoordinatorLayout, which is set only after ButterKnife.bind, and shares the
        // current user's id with the user share strings.
        shareHelper = new ShareSheet(selfActivity,
                mCoordinatorLayout,
                null,
                new ShareParams(getString(R.string.share_title_user),
                        getString(R.string.share_content_user),
                        currentUser.getId(),
                        null));
    }

    @OnClick(R.id.mainTab)
    public void selectMainTab() {
        // Tapping the already active main tab refreshes its content instead of switching.
        if (R.id.mainTab == currentTabId) {
            if (mainFragment != null)
                mainFragment.refreshCurrent();
        } else {
            updateTabs(true);

            if (mainFragment == null) {
                mainFragment = MainFragment.newInstance();
                // The first visit adds the fragment; later visits only toggle visibility, so both
                // fragments keep their state. commitAllowingStateLoss lets these commits run even
                // after state was saved.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.contentFrame, mainFragment)
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(mainFragment)
                        .commitAllowingStateLoss();
                // Here currentTabId can only be userTab: mainFragment is set only in this method,
                // which records mainTab. So userFragment already exists.
                getSupportFragmentManager().beginTransaction()
                        .hide(userFragment)
                        .commitAllowingStateLoss();
            }
            currentTabId = R.id.mainTab;
        }
    }

    @OnClick(R.id.userTab)
    public void selectUserTab() {
        // Reselecting the user tab does nothing.
        if (R.id.userTab != currentTabId) {

            updateTabs(false);
            if (userFragment == null) {
                userFragment = UserFragment.newInstance();
                // The main fragment is hidden before the user fragment is added to the same frame,
                // and both stay attached afterwards.
                getSupportFragmentManager().beginTransaction()
                        .hide(mainFragment)
                        .commitAllowingStateLoss();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.contentFrame, userFragment)
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .hide(mainFragment)
                        .commitAllowingStateLoss();
                getSupportFragmentManager().beginTransaction()
                        .show(userFragment)
                        .commitAllowingStateLoss();
            }
            currentTabId = R.id.userTab;
        }
    }

    private void updateTabs(boolean isMain) {

        // The active tab gets colorBase text and its pressed icon; the other gets gray text and
        // its default icon. The live tab is never restyled.
        mMainTab.setTextColor(ContextCompat.getColor(selfActivity, isMain ? R.color.colorBase : R.color.gray));
        Drawable mainDrawable = ContextCompat.getDrawable(selfActivity, isMain ? R.mipmap.tabbar_button_1_pressed : R.mipmap.tabbar_button_1_default);
        mMainTab.setCompoundDrawablesWithIntrinsicBounds(null, mainDrawable, null, null);

        mUserTab.setTextColor(ContextCompat.getColor(selfActivity, !isMain ? R.color.colorBase : R.color.gray));
        Drawable userDrawable = ContextCompat.getDrawable(selfActivity, isMain ? R.mipmap.tabbar_button_4_default : R.mipmap.tabbar_button_4_pressed);
        mUserTab.setCompoundDrawablesWithIntrinsicBounds(null, userDrawable, null, null);
    }

    @OnClick(R.id.liveTab)
    public void selectLiveTab() {

        // Order of checks: below API level 18 the low-version notice shows. A user who is not
        // authenticated goes to HostAuthActivity. An authenticated user without can_live gets the
        // fail dialog. Otherwise the create screen opens, after a one-time hint.
        if (Build.VERSION.SDK_INT < 18)
            showLowVersionDialog();
        else if (AppContext.getInstance().getCurrentUser().isAuth()) {
            if (AppContext.getInstance().getCurrentUser().isCan_live()) {
                if (PreferenceUtil.getBoolean(selfActivity, "show_fisrt_live_hint", true)) {
                    // The dismiss listener fires on any dismissal, including the button, so the
                    // preference turns false after the hint's first showing however it closes.
                    new AlertDialog.Builder(selfActivity)
                            .setTitle("温馨提示")
                            .setMessage("使用当地的卡或者网络直播效果会更加的好哦!")
                            .setPositiveButton("知道了",(dialog, which) -> onFirstLiveConfirmed(dialog, which))
                            .setOnDismissListener(dialog -> dismissFirstLiveHint(dialog))
                            .show();
                } else
                    startActivity(new Intent(selfActivity, CreateLiveActivity.class));

            } else {
                showLiveFailDialog();
            }


        } else
            startActivity(new Intent(selfActivity, HostAuthActivity.class));
    }

    void onFirstLiveConfirmed(DialogInterface dialog, int which) {
        startActivity(new Intent(selfActivity, CreateLiveActivity.class));
    }

    void dismissFirstLiveHint(DialogInterface dialog) {
        PreferenceUtil.putBoolean(selfActivity, "show_fisrt_live_hint", false);
    }

    private void showLowVersionDialog() {

        // This dialog is created once and shown again on later calls. The fail dialog below keeps
        // only its builder, so each call there builds a new dialog.
        if (versionDialog == null)
            versionDialog = new AlertDialog.Builder(selfActivity)
                    .setTitle("系统提示")
                    .setMessage("您的手机系统版本太低,目前直播只支持Android4.3及以上的手机")
                    .setPositiveButton("去看看直播吧", MainActivity::dismissDialog)
                    .show();
        else
            versionDialog.show();
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showLiveFailDialog() {

        if (liveFailBuilder == null)
            liveFailBuilder = new AlertDialog.Builder(selfActivity)
                    .setMessage(R.string.defualt_live_fail_msg)
                    .setPositiveButton(R.string.ensure, MainActivity::dismissDialog);

        liveFailBuilder.show();
    }

    public void onCmdMessage(CmdMessageResult cmdMessages) {

        // Only messages from admin are handled. The loop ends at the first message from any other
        // sender, and any exception ends processing silently.
        if (cmdMessages.messages != null) {

            try {
                for (EMMessage msg : cmdMessages.messages) {
                    String from = msg.getFrom();
                    if (from.equals("admin")) {
                        // A missing chatCmdSysMessageType defaults to empty, which matches no
                        // case.
                        switch (msg.getStringAttribute("chatCmdSysMessageType", "")) {
                            case "100"://被强制下线
                                handleForceOffline(msg);
                                break;
                            case "101"://禁言状态变更
                                handleCanTalk(msg);
                                break;
                        }
                    } else break;
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void handleCanTalk(EMMessage msg) {

        // Missing data counts as "0". Only "1" enables talking, and the change is persisted with
        // the user.
        String canTalkStr = msg.getStringAttribute("chatCmdSysMessageDataNum", "0");
        boolean canTalk = canTalkStr.equals("1");
        AppContext.getInstance().getCurrentUser().setCan_talk(canTalk);
        AppContext.getInstance().persistUser();
    }

    private void handleForceOffline(EMMessage msg) {
        String forceOff = msg.getStringAttribute("chatCmdSysMessageDataNum", "0");
        boolean isForceOff = !forceOff.equals("0");

        if (!isForceOff) {

            // Activities above the root are closed before the dialog shows. Dismissing the dialog
            // logs out, finishes the stack and opens login.
            ActivityStack.getInstance().finishAboveRoot();

            new AlertDialog.Builder(selfActivity)
                    .setTitle("系统提示")
                    .setMessage("你已被强制下线,如有问题请联系客服")
                    .setPositiveButton(R.string.ensure, MainActivity::dismissDialog)
                    .setOnDismissListener(this::logout)
                    .show();
        }
    }

    void logout(DialogInterface dialog) {
        // Order matters: the session is cleared, finishAll runs, and then login is started from
        // this context.
        AppContext.getInstance().logout2();
        ActivityStack.getInstance().finishAll();
        startActivity(new Intent(selfActivity, LoginActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so pushes reach pushListener only while the
        // activity is visible.
        PushHelper.register(this, "YOUR_APP_KEY", pushListener);//添加推送信息处理
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code passed to openAppSettings. onData returns at once when
        // pendingJson is null.
        if (requestCode == 100) {
            pushListener.onData(pendingJson);//在开启权限以后，重新试着打开用户点击的消息
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        PushHelper.unregister();
    }

    private JSONObject pendingJson;

    PushCallback pushListener = new PushCallback() {
        @Override
        public void onData(JSONObject json) {
            // A payload needs a non-empty id. Type "3" opens the live for that uid. Type "4" with
            // non-empty data opens a replay whose playback URL is that data. Other types are
            // ignored.
            if (json != null) {
                try {
                    String liveUid = json.optString("id");
                    if (TextUtils.isEmpty(liveUid))
                        return;

                    String pushType = json.optString("type");//推送类型
                    String msg = json.optString("data");//推送消息内容
                    if (pushType.equals("3")) {
                        LiveNavigator.openLiveByUid(selfActivity, liveUid);
                    } else if (pushType.equals("4") && !TextUtils.isEmpty(msg)) {
                        LiveInfo liveInfo = new LiveInfo();
                        liveInfo.setPlayback_url(msg);
                        liveInfo.setIs_replay(true);
                        LiveNavigator.openLive(selfActivity, liveInfo, false);
                    }
                } catch (Exception ignored) {

                } finally {
                    // pendingJson is cleared after every non-null payload, including the early
                    // return for an empty id and any exception.
                    pendingJson = null;
                }
            }
        }

        @Override
        public void onError(String s) {

        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // Each dialog needs its action, a true boolean extra, and its guard flag still false.
            if (action.equals("action_connection_conflict") && intent.getBooleanExtra("conflict", false) && !conflictShown)
                showConflictDialog();
            else if (action.equals("action_current_account_removed") && intent.getBooleanExtra("account_removed", false) && !accountRemovedHandled)
                showAccountRemovedDialog();
            else if (action.equals("action_live")) {
                // Clearing the action keeps the same intent from opening the page again if it is
                // handled once more.
                intent.setAction("");
                LiveNavigator.openLiveByUid(selfActivity, intent.getStringExtra("live_uid"));
            } else if (action.equals("action_web")) {
                intent.setAction("");
                LiveNavigator.openWebPage(selfActivity, intent.getStringExtra("url"));
            }
        }
    }

    private void showConflictDialog() {
        // The guard and the logout happen before the isFinishing check, so the session ends even
        // when no dialog can be shown.
        conflictShown = true;
        AppContext.getInstance().logout2();
        String title = getResources().getString(R.string.Logoff_notification);
        if (!isFinishing()) {
            try {
                if (conflictBuilder == null)
                    conflictBuilder = new AlertDialog.Builder(this);
                conflictBuilder.setTitle(title);
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        conflictBuilder = null;
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK starts login in a fresh task and
                        // removes the existing activities of the task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
                // The dialog is not cancelable, so the only way out is OK, which always leads to
                // login.
                conflictBuilder.setCancelable(false);
                conflictBuilder.create().show();
                conflictDialogShowing = true;
            } catch (Exception e) {
                Logger.error("---------color conflictBuilder error" + e.getMessage());
            }
        }
    }

    private void showAccountRemovedDialog() {
        accountRemovedHandled = true;
        AppContext.getInstance().logout2();
        String title = getResources().getString(R.string.Remove_the_notification);
        if (!isFinishing()) {
            try {
                if (userRemovedBuilder == null)
                    userRemovedBuilder = new AlertDialog.Builder(this);
                userRemovedBuilder.setTitle(title);
                userRemovedBuilder.setMessage(R.string.em_user_remove);
                userRemovedBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Unlike the conflict path, this finishes first and then starts login
                        // without task flags.
                        userRemovedBuilder = null;
                        finish();
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    }
                });
                userRemovedBuilder.setCancelable(false);
                userRemovedBuilder.create().show();
                removedDialogShown = true;
            } catch (Exception e) {
                Logger.error("---------color userRemovedBuilder error" + e.getMessage());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtil.cancel();//dismiss any toast shown
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the start of the DNS cache service in onCreate.
        PLNetworkManager.getInstance().stopDnsCacheService(selfActivity);
        // The app's own exit (back twice) ends the whole process; a finish for the login screen or
        // a recreation does not. System.exit is reached only if killProcess returns.
        if (exiting) {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {

        long currentPressTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the hint; a press at 11500 gives a difference of
        // 1500, which is not above 2000, so the app exits. A press at 12500 instead gives 2500,
        // which shows the hint again and resets the time.
        if (currentPressTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentPressTime;
            ToastUtil.show(getString(R.string.agian_click_to_exit));
        } else {
            exitApp();
        }
    }

    private void exitApp() {
        // The flag is set before finishAll so that onDestroy sees it.
        exiting = true;
        ActivityStack.getInstance().finishAll();
    }
}
