/*
 * Settings screen that shows the cache size, the blacklist count and the app version, keeps the
 * live push switch in preferences, and routes every row tap through one onClick. onCreate binds
 * the views and takes HomeApi and UserApi from the app component before loadBlacklist uses them.
 * Each request's subscription goes into subscriptions, and its result lands in a callback that
 * updates one row's sub text. The fetched blacklist is held in a field and handed to
 * BlacklistActivity, and when that activity returns with the matching request code, the cache size
 * and blacklist are fetched again.
 */
package tv.passby.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.User;
import tv.passby.live.result.main.VersionInfo;
import tv.passby.live.result.user.UserListReuslt;
import tv.passby.live.ui.widget.SimpleItemView;
import tv.passby.live.ui.widget.ToggleButton;

import unnamed.HomeApi;
import unnamed.LiveNavigator;
import unnamed.PreferenceUtil;
import unnamed.ToastUtil;
import unnamed.UserApi;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.clearCacheView) SimpleItemView mClearCacheView;
    @Bind(R.id.blacklistView) SimpleItemView mblacklistView;
    @Bind(R.id.checkVersionView) SimpleItemView mCheckVersionView;
    @Bind(R.id.toggleBtn) ToggleButton mToggleButton;
    @Bind(R.id.versionView) TextView mVersionView;
    /**
     * Holds the list from the last onBlacklistLoaded; a response with a null list leaves it as it
     * was.
     */
    private ArrayList<User> blacklist;
    /**
     * Request code for BlacklistActivity, compared in onActivityResult to decide whether to
     * reload.
     */
    private static int blacklistRequestCode = 100;
    private HomeApi settingApi;
    private UserApi userApi;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        settingApi = AppContext.getInstance().getAppComponent().getHomeApi();
        userApi = AppContext.getInstance().getAppComponent().getUserApi();
        // Must come after both api assignments above, since loadBlacklist calls both.
        loadBlacklist();
        // Push defaults to on when "live_push" has never been saved. The switch is set before the
        // listener is attached, so setting it here cannot reach saveLivePushSetting.
        if (PreferenceUtil.getBoolean(selfActivity, "live_push", true))
            mToggleButton.turnOn();
        else
            mToggleButton.turnOff();
        mToggleButton.setOnToggleChanged(this::saveLivePushSetting);
        mCheckVersionView.setSubText("V " + AppContext.getInstance().versionName);
    }

    /**
     * Stores each toggle change under the same key that onCreate reads.
     */
    void saveLivePushSetting(boolean on) {
        PreferenceUtil.putBoolean(selfActivity, "live_push", on);
    }

    // Loads the cache size and the blacklist
    private void loadBlacklist() {
        // Two separate requests: the cache size, and the blacklist of currentUser with "0" as its
        // second argument, each feeding its own callback.
        subscriptions.add(settingApi.getCacheSize()
                .subscribe(this::showCacheSize)).add(userApi.getBlacklist(
                currentUser.getId(), "0").subscribe(this::onBlacklistLoaded));
    }

    void showCacheSize(String cacheSize) {
        mClearCacheView.setSubText(cacheSize);
    }

    /**
     * The sub text is the user count, so a list of 3 shows "3"; a null list leaves both the field
     * and the row unchanged.
     */
    void onBlacklistLoaded(UserListReuslt result) {
        if (result.list != null) {
            blacklist = result.list;
            mblacklistView.setSubText(result.list.size() + "");
        }
    }

    /**
     * Every id listed here also gets its listener in the view binder, and the switch picks the
     * action by id.
     */
    @OnClick({ R.id.clearCacheView, R.id.blacklistView, R.id.feedbackView, R.id.aboutView, R.id
            .checkVersionView, R.id.quitView }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearCacheView:
                clearCache();
                break;
            case R.id.blacklistView:
                // Passes the list from the last load along with the request code, so coming back
                // triggers loadBlacklist in onActivityResult.
                BlacklistActivity.start(selfActivity, blacklist, blacklistRequestCode);
                break;
            case R.id.feedbackView:
                LiveNavigator.openActivity(selfActivity, FeedbackActivity.class);
                break;
            case R.id.aboutView:
                LiveNavigator.openActivity(selfActivity, AboutActivity.class);
                break;
            case R.id.checkVersionView:
                checkVersion();
                break;
            case R.id.quitView:
                // Logs out first, then opens login and finishes this screen so it is removed from
                // the back stack.
                AppContext.getInstance().logout2();
                startActivity(new Intent(selfActivity, LoginActivity.class));
                finish();
                break;
        }
    }

    private void clearCache() {
        // The dialog opened here is closed in onCacheCleared, whose text replaces the shown cache
        // size.
        toggleLoadingDialog(true, "清理中...");
        subscriptions.add(
                settingApi.clearCache().subscribe(this::onCacheCleared));
    }

    void onCacheCleared(String text) {
        toggleLoadingDialog(false);
        mClearCacheView.setSubText(text);
    }

    private void checkVersion() {
        // Closed again as the first step of onVersionChecked.
        toggleWaitDialog(true);
        subscriptions.add(
                settingApi.getVersionInfo().subscribe(
                        this::onVersionChecked));
    }

    /**
     * An update is offered only when flag is 1 and is_update() is true; flag 1 without an update
     * shows the latest-version toast, and a failed check (any other flag) shows neither.
     * UpdateDialogActivity reads the info back under the same "version_info" key.
     */
    void onVersionChecked(VersionInfo info) {
        toggleWaitDialog(false);
        if (info.flag == 1 && info.is_update()) {
            Intent intent = new Intent(this, UpdateDialogActivity.class);
            intent.putExtra("version_info", info);
            startActivity(intent);
        } else if (info.flag == 1) {
            ToastUtil.show(getString(R.string.lately_version));
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers the reload, including a cancelled return.
        if (requestCode == blacklistRequestCode) {
            loadBlacklist();
        }
    }
}
