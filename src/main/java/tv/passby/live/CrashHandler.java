/*
 * Installs itself as the default handler for uncaught exceptions on every thread. On the first
 * crash it reports the throwable, finishes all tracked activities and ends the process.
 */
package tv.passby.live;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private boolean crashing;

    private CrashHandler() {
    }

    private static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable throwable) {
        // The flag makes any further uncaught exception, raised while the first is being handled,
        // do nothing.
        if (!crashing) {
            crashing = true;

            // The shutdown work runs on a new thread rather than the failing one.
            new Thread() {
                @Override
                public void run() {
                    CrashReport.postCatchedException(throwable);
                    ActivityStack.getInstance().finishAll();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }.start();
        }
    }
}
