/*
 * Update dialog that shows a VersionInfo passed in under "version_info" and starts the APK
 * download through UpdateService. It follows the download's progress through DownloadEvent
 * messages on RxBus and offers to install once a path arrives. onDownloadEvent keeps downloadState
 * and apkPath, which onClick reads to choose between starting, backgrounding, cancelling or
 * installing. For a forced update, the cancel button is hidden, tapping outside does not close the
 * dialog, back needs a second press within two seconds, and destroying the dialog finishes every
 * activity in ActivityStack.
 */
package tv.passby.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;

import tv.passby.live.ActivityStack;
import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.result.main.VersionInfo;
import tv.passby.live.service.UpdateService;

import unnamed.ActivityUtil;
import unnamed.DownloadEvent;
import unnamed.ToastUtil;

public class UpdateDialogActivity extends BaseActivity {

    @Bind(R.id.versionNameView) TextView mVersionNameView;
    @Bind(R.id.updateInfoView) TextView mUpdateInfoView;
    @Bind(R.id.cancleView) TextView mCancleView;
    @Bind(R.id.updateView) TextView mUpdateView;
    @Bind(R.id.progressBar) NumberProgressBar mNumberProgressBar;
    private VersionInfo versionInfo;
    private String apkPath;
    /**
     * Last DownloadEvent state. It is 0 until the first event arrives, and 2 means a download is
     * in progress.
     */
    private int downloadState;
    private long lastBackPressTime;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the call in finish, so the dialog opens and closes without a transition
        // animation.
        overridePendingTransition(0, 0);
        setContentView(R.layout.dialog_update);
        ButterKnife.bind(this);
        versionInfo = (VersionInfo) getIntent().getSerializableExtra("version_info");
        // With no info or no download URL there is nothing to offer, so the dialog closes before
        // any view is filled.
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getDown_url())) {
            finish();
        } else {
            if (versionInfo.isIs_update_force())
                setFinishOnTouchOutside(false);
            mVersionNameView.setText("V" + versionInfo.getVersion());
            mUpdateInfoView.setText(versionInfo.getVersion_desc());
            mCancleView.setVisibility(versionInfo.isIs_update_force() ? View.GONE : View.VISIBLE);
            observeDownloadProgress();
        }
    }

    private void observeDownloadProgress() {
        subscriptions.add(
                RxBus.getInstance().toObservable(DownloadEvent.class)
                        .subscribe(this::onDownloadEvent));
    }

    @OnClick({ R.id.cancleView, R.id.updateView }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancleView:
                // A cancel of a running download is requested only for an optional update; in
                // every case the dialog then closes.
                if (downloadState == 2
                        && !versionInfo.isIs_update_force()) {
                    UpdateService.requestCancel();
                }
                finish();
                break;
            case R.id.updateView:
                // Example: an optional update at state 2 closes the dialog without cancelling.
                // With no apkPath yet (never started, or state 4 after a failure), a download
                // starts. After state 3, the stored path is installed.
                if (downloadState == 2
                        && !versionInfo.isIs_update_force()) {
                    ToastUtil.show(getString(R.string.download_enter_back));
                    finish();
                } else if (TextUtils.isEmpty(apkPath)) {
                    startDownload();
                } else {
                    ActivityUtil.installApk(selfActivity, apkPath);
                }
                break;
        }
    }

    // States: 1 started, 2 progress, 3 finished, 4 failed
    void onDownloadEvent(DownloadEvent event) {
        downloadState = event.state;
        switch (event.state) {
            case 1:
                // For a forced update the button labels stay as they are, since backgrounding or
                // stopping is not offered.
                if (!versionInfo.isIs_update_force()) {
                    mUpdateView.setText(R.string.download_back);
                    mCancleView.setText(R.string.stop_update);
                }
                break;
            case 2:
                mNumberProgressBar.setProgress(event.progress);
                break;
            case 3:
                apkPath = event.path;
                mNumberProgressBar.setProgress(100);
                mUpdateView.setText(R.string.click_to_install);
                ToastUtil.show(getString(R.string.download_success));
                break;
            case 4:
                mUpdateView.setText(R.string.download_try_again);
                ToastUtil.show(getString(R.string.download_fail));
                break;
        }
    }

    @Override public void onBackPressed() {
        if (versionInfo.isIs_update_force()) {
            long now = System.currentTimeMillis();
            // The first press, or one more than 2000 ms after the last, only warns. For example,
            // presses at 5000 and 6500 ms are 1500 ms apart, so the second one finishes.
            if (now - lastBackPressTime > 2000) {
                lastBackPressTime = now;
                ToastUtil.show(getString(R.string.agian_click_to_exit));
            } else
                finish();
        } else
            finish();
    }

    @Override public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void startDownload() {
        // While a download is running, no second service start is made; only a toast is shown.
        if (UpdateService.isDownloading)
            ToastUtil.show(getString(R.string.downloading));
        else {
            mNumberProgressBar.setVisibility(View.VISIBLE);
            Intent intent = new Intent(selfActivity, UpdateService.class);
            // The whole VersionInfo goes in under the "url" key.
            intent.putExtra("url", versionInfo);
            startService(intent);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Closing a forced-update dialog by any path also finishes all activities in
        // ActivityStack.
        if (versionInfo != null && versionInfo.isIs_update_force()) {
            ActivityStack.getInstance().finishAll();
        }
    }
}
