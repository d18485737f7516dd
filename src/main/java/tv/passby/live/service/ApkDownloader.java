/*
 * Downloads a URL with HTTP GET into a file under external storage, and does all the work inside
 * the constructor, so creating an instance blocks until the download ends. Subclasses override
 * hooks: onStart after the empty target file exists, onProgress while chunks arrive, then one of
 * onComplete, onCancel or onError, and finally onFinish. If the directory or file cannot be
 * prepared, onError is called and the constructor returns without onStart or onFinish. Cancelling
 * happens only when onProgress returns true.
 */
package tv.passby.live.service;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ExceptionLogger;

public abstract class ApkDownloader {

    /**
     * Set only from onProgress's return value and checked before each chunk is written, so
     * cancelling drops the chunk just read.
     */
    private boolean cancelled;

    public abstract void onComplete(String apkPath);

    public void onStart() {

    }

    public void onError() {

    }

    public void onCancel() {

    }

    public void onFinish() {

    }

    /**
     * The default never asks to cancel; a true return stops the read loop at the next chunk.
     */
    public boolean onProgress(int progress) {
        return false;
    }

    /**
     * Any existing file of the same name is deleted and recreated empty before the connection
     * opens, so an earlier download is always replaced.
     */
    public ApkDownloader(String url, String dir, String apkName) {
        File apkDir = new File(Environment.getExternalStorageDirectory(), dir);
        if (!apkDir.exists()) {
            if (!apkDir.mkdirs()) {
                onError();
                return;
            }
        }
        File apk = new File(apkDir, apkName);
        if (apk.exists()) {
            if (!apk.delete()) {
                onError();
                return;
            }
        }

        try {
            if (!apk.createNewFile()) {
                onError();
                return;
            }
        } catch (IOException e) {
            onError();
            return;
        }

        onStart();

        HttpURLConnection httpConnection = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;

        try {
            URL urlIns = new URL(url);
            httpConnection = (HttpURLConnection) urlIns.openConnection();
            httpConnection.setRequestMethod("GET");
            httpConnection.setConnectTimeout(8000);
            httpConnection.setReadTimeout(8000);
            httpConnection.connect();
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                bis = new BufferedInputStream(httpConnection.getInputStream());
                fos = new FileOutputStream(apk);
                // Chunks of up to 5 KB are written and flushed one at a time.
                byte[] b = new byte[1024 * 5];
                int downloaded = 0;
                long lastTimeMillis = System.currentTimeMillis();
                int len = 0;
                // getContentLength gives -1 when the length is unknown; progress then comes out
                // negative, never rises above 0, and onProgress is never called.
                int fileSize = httpConnection.getContentLength();
                int lastProgress = 0;
                while ((len = bis.read(b)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    fos.write(b, 0, len);
                    fos.flush();
                    downloaded += len;
                    // Once more than 500 ms have passed since the loop began, progress is computed
                    // on every chunk, and the hook fires only when the whole percentage rises.
                    if (System.currentTimeMillis() - lastTimeMillis > 500) {
                        // The multiplication is done in long to avoid int overflow: 2,500,000 of
                        // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                        int progress = (int) (downloaded * 100L / fileSize);
                        if (progress > lastProgress) {
                            cancelled = onProgress(progress);
                            lastProgress = progress;
                        }
                    }
                }
                // A response without a length (-1) is complete when its stream ends uncancelled
                if (fileSize < 0 ? !cancelled : downloaded == fileSize) {
                    onComplete(apk.getAbsolutePath());
                } else {
                    if (cancelled) {
                        onCancel();
                    } else {
                        onError();
                    }
                    // A cancelled, short or failed download leaves no partial file behind.
                    apk.delete();
                }
            } else {
                onError();
                apk.delete();
            }
        } catch (IOException e) {
            onError();
            apk.delete();
            ExceptionLogger.logException(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            // The finally block runs on every path after onStart, including exceptions, so
            // onFinish always follows onStart.
            cancelled = false;
            onFinish();
        }
    }
}
