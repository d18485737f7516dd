/*
 * An IntentService that fetches and installs an app update described by a VersionInfo extra under
 * the key "url". startDownload first reuses a saved APK of the same version if its signatures
 * match this app's; otherwise it builds an ApkDownloader, whose constructor runs the whole
 * download on the service's worker thread. The downloader hooks drive one RemoteViews notification
 * posted under id R.string.app_name and post DownloadEvent values on RxBus: 1 on start, 2 with
 * progress, 3 with the APK path, 4 on error. requestCancel sets a static flag, the next progress
 * callback returns it to stop the loop, and onFinish clears both static flags.
 */
package tv.passby.live.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.io.File;
import java.util.Arrays;

import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.StoragePaths;
import tv.passby.live.result.main.VersionInfo;

import unnamed.ActivityUtil;
import unnamed.DownloadEvent;

public class UpdateService extends IntentService {

    /**
     * Static so other classes can see a download in progress; true from onStart until onFinish.
     */
    public static boolean isDownloading;

    /**
     * Read only through onProgress's return value, so a cancel takes effect at the next callback
     * where the percentage rises.
     */
    private static boolean cancelRequested;

    private RemoteViews notificationView;
    private Notification notification;
    private NotificationManager notificationManager;

    private LocalBroadcastManager broadcastManager;

    ApkDownloader downloadTask;

    public UpdateService() {
        // 一定要写
        super(UpdateService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any exception thrown during the download is swallowed here, so failures surface only
        // through the error notification and event.
        VersionInfo version = (VersionInfo) intent.getSerializableExtra("url");
        if (version != null && !TextUtils.isEmpty(version.getDown_url())) {
            try {
                startDownload(version);
            } catch (Exception e) {

            }
        }
    }

    private void startDownload(VersionInfo version) {
        broadcastManager = LocalBroadcastManager.getInstance(this);

        // For example, version "2.1" gives passby_2.1.apk under TEMP_DIR, the same path
        // ApkDownloader writes to.
        String apkName = "passby_" + version.getVersion() + ".apk";

        StringBuilder destination = new StringBuilder();
        destination.append(StoragePaths.TEMP_DIR).append("/").append(apkName);
        // 先看是否下载过; other apps can write there, so only a file signed like this app is installed
        File apk = new File(Environment.getExternalStorageDirectory(), destination.toString());
        // Reads signatures from both the saved file and this app's own APK; the saved file is
        // installed only when both exist and the arrays are equal, otherwise it is downloaded
        // again and overwritten.
        PackageInfo found = apk.exists() ? getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES) : null;
        PackageInfo self = found == null ? null : getPackageManager().getPackageArchiveInfo(getPackageCodePath(), PackageManager.GET_SIGNATURES);
        if (found != null && self != null && found.signatures != null && Arrays.equals(found.signatures, self.signatures)) {
            installApk(apk.getAbsolutePath());
        } else {
            // Building the anonymous downloader starts the download at once, and the assignment
            // completes only after every hook has run.
            downloadTask = new ApkDownloader(version.getDown_url(), StoragePaths.TEMP_DIR, apkName) {
                @Override
                public void onStart() {
                    isDownloading = true;
                    RxBus.getInstance().post(new DownloadEvent(1, 0, null));
                    showDownloadNotification();
                }

                @Override
                public void onComplete(String apkPath) {
                    installApk(apkPath);
                }

                @Override
                public void onError() {
                    showDownloadError();
                }

                @Override
                public void onCancel() {
                    cancelNotification();
                }

                // Resets both static flags so a later update can start and is not cancelled by an
                // old request.
                @Override
                public void onFinish() {
                    isDownloading = false;
                    cancelRequested = false;
                }

                @Override
                public boolean onProgress(int progress) {
                    updateProgress(progress);
                    // Returning true stops the read loop, which leads to onCancel and removal of
                    // the partial file.
                    return cancelRequested;
                }
            };
        }

    }

    private void cancelNotification() {
        // Uses the same id the notification was posted under, R.string.app_name.
        notificationManager.cancel(R.string.app_name);
    }

    private void installApk(String apkPath) {

        RxBus.getInstance().post(new DownloadEvent(3, 0, apkPath));

        // The notification only exists when a download ran in this service
        if (notification != null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                    "application/vnd.android.package-archive");
            // Tapping the finished notification opens an ACTION_VIEW intent for the APK file as a
            // package archive.
            notification.contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            notificationView.setTextViewText(R.id.tv_dese, "下载完成 点击安装");
            notification.contentView = notificationView;
            notificationManager.notify(R.string.app_name, notification);
        }
        // The file is also opened right away, whether it was just downloaded or reused from
        // storage.
        ActivityUtil.openFile(this, apkPath);
    }

    private void showDownloadError() {
        if (notification != null) {
            notificationView.setTextViewText(R.id.tv_dese, "下载出错");
            notification.contentView = notificationView;
            notificationManager.notify(R.string.app_name, notification);
        }
        RxBus.getInstance().post(new DownloadEvent(4, 0, null));
    }

    /**
     * Creates the notification, view and manager fields that updateProgress, installApk and
     * showDownloadError use; those later calls either come after onStart or check notification for
     * null first.
     */
    private void showDownloadNotification() {
        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        notification = new NotificationCompat.Builder(getApplicationContext())
                .setTicker("开始下载最新版 路过直播")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(0)
                .build();

        notificationView = new RemoteViews(getPackageName(), R.layout.notification_update);
        notificationView.setProgressBar(R.id.progress, 100,
                0, false);
        notificationView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
        notificationView.setTextViewText(R.id.tv_title, getString(R.string.app_name));
        notificationView.setTextViewText(R.id.tv_dese, "正在下载...");
        notification.contentView = notificationView;

        notificationManager.notify(R.string.app_name, notification);
    }

    /**
     * Sets the bar to a 0 to 100 percentage, reposts the same notification id, and mirrors the
     * value in the progress event.
     */
    private void updateProgress(int progress) {
        notificationView.setProgressBar(R.id.progress, 100,
                progress, false);
        notification.contentView = notificationView;
        notificationManager.notify(R.string.app_name, notification);
        RxBus.getInstance().post(new DownloadEvent(2, progress, null));
    }

    /**
     * Only raises the flag; the running download stops at its next progress callback.
     */
    public static void requestCancel() {
        cancelRequested = true;
    }
}
