/*
 * In the app's main process only, builds the dependency component, initializes several library
 * singletons with the application context, sets up crash reporting and analytics, and assembles
 * deviceInfoParams from version, device and channel values. It also holds the signed-in user,
 * cached in memory and persisted as JSON in preferences, and the word lists that isContentAllowed
 * checks against. instance is set first in onCreate because isMainProcess and most helpers read
 * it.
 */
package tv.passby.live;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.hyphenate.EasemobHelper;
import com.pili.pldroid.player.MediaManager;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

import tv.passby.live.entity.User;
import tv.passby.live.result.main.BadwordsResult;

import unnamed.AppComponent;
import unnamed.AppModule;
import unnamed.ChannelUtil;
import unnamed.ComponentBuilder;
import unnamed.ExceptionLogger;
import unnamed.JsonParser;
import unnamed.Logger;
import unnamed.NetworkModule;
import unnamed.PageTracker;
import unnamed.PreferenceUtil;
import unnamed.ShareManager;

public class AppContext extends Application {

    /**
     * Set at the start of onCreate, so getInstance returns null before that.
     */
    private static AppContext instance;
    private AppComponent appComponent;
    private User currentUser;

    public String versionName;
    /**
     * Stays null outside the main process. Each name=value pair begins with an ampersand.
     */
    public String deviceInfoParams;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // Every process of the app creates its own Application object. The other processes skip
        // all of this setup, so appComponent stays null there.
        if (isMainProcess()) {
            Logger.setDebug(false);

            appComponent = ComponentBuilder.builder()
                    .appModule(new AppModule(this))
                    .networkModule(new NetworkModule())
                    .build();

            StreamingEnv.init(instance);
            MediaManager.getInstance().init(instance);
            EasemobHelper.getInstance().init(instance);
            PageTracker.getInstance().pause(instance);
            ShareManager.getInstance().setContext(instance);

            // Keeps this value if the package lookup below throws. An empty name from the package
            // manager becomes "1.0" instead.
            versionName = "0";
            String deviceID = loadDeviceId();
            String appChannel = ChannelUtil.getChannel(instance, "defualt");
            // Likewise stays 0 if the lookup fails.
            int versionCode = 0;

            try {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                versionName = TextUtils.isEmpty(versionName) ? "1.0" : versionName;

                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
                strategy.setDeviceID(deviceID);
                strategy.setAppChannel(appChannel);
                // The setting that points the API at another server takes the crash reports there too.
                if (System.getProperty("api.base.url") != null) {
                    CrashReport.setServerUrl(System.getProperty("api.base.url") + "crashReport");
                }

                CrashReport.initCrashReport(instance, "900028221", true, strategy);  //初始化SDK
                StatService.setAppChannel(instance, appChannel, true);
                StatService.setDebugOn(false);
                // Installed last inside the try, so an earlier failure leaves the default
                // uncaught-exception handler in place.
                CrashHandler.getInstance().init(this);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }

            StringBuilder sb = new StringBuilder();
            try {
                sb.append("&version_code=").append(versionCode);
                sb.append("&app_version=").append(versionName);
                sb.append("&deviceid=").append(deviceID);
                sb.append("&app_channel=").append(appChannel);
                sb.append("&pf=").append("1");
                sb.append("&system_version=").append(Build.VERSION.SDK_INT);
                sb.append("&patch_time=").append(PreferenceUtil.getString(instance, "patch_time", "0"));

                if (!TextUtils.isEmpty(android.os.Build.MODEL)) {
                    sb.append("&phone_version=").append(android.os.Build.MODEL);
                }
            } catch (Exception e) {
                // Returning here still runs the finally block, so deviceInfoParams keeps whatever
                // pairs were appended before the failure.
                return;
            } finally {
                deviceInfoParams = sb.toString();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files at attach time, before onCreate touches any class that may
        // live in them.
        MultiDex.install(base);
    }

    /**
     * A null or missing process name counts as not main.
     */
    private boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        String processName = getProcessName(instance, pid);
        return !TextUtils.isEmpty(processName) && processName.equals(getPackageName());
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Requires both the EasemobHelper login and a cached or stored user.
     */
    public boolean isUserLoggedIn() {
        return EasemobHelper.getInstance().isLoggedIn() && getCurrentUser() != null;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Returns null when the process list is unavailable or has no entry for pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * A null user is ignored. Use logout2 to clear the current user.
     */
    public void setCurrentUser(User user) {
        if (user != null) {
            currentUser = user;
            persistUser();
            CrashReport.setUserId(currentUser.getId());
        }
    }

    public void persistUser() {
        if (currentUser != null) {
            PreferenceUtil.putString(instance, User.class.getSimpleName(), JsonParser.toJson(currentUser));
        }
    }

    /**
     * Lazily restores the user from preferences under the User class's simple name, the same key
     * persistUser writes. Returns null if nothing is stored.
     */
    public User getCurrentUser() {
        if (currentUser != null) {
            return currentUser;
        } else {
            String userJson = PreferenceUtil.getString(instance, User.class.getSimpleName());
            if (!TextUtils.isEmpty(userJson)) {
                currentUser = JsonParser.toUser(userJson);
            }

            if (currentUser != null) {
                CrashReport.setUserId(currentUser.getId());
            }

            return currentUser;
        }
    }

    public void logout2() {
        currentUser = null;
        PreferenceUtil.remove(instance, User.class.getSimpleName());
        EasemobHelper.getInstance().logout(false);
    }

    /**
     * Tries the telephony device id first, then the Wi-Fi MAC address, then a random id kept in
     * preferences. Any exception in the first two steps falls through to the stored id.
     */
    private String loadDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        try {
            String deviceId = telephonyManager.getDeviceId();

            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            } else {
                WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                String macDeviceId = wifiManager.getConnectionInfo().getMacAddress();

                // Android 6 and later give every app the same placeholder instead of the MAC
                if (!TextUtils.isEmpty(macDeviceId) && !"02:00:00:00:00:00".equals(macDeviceId)) {
                    return macDeviceId;
                }
            }
        } catch (Exception ignore) {
        }

        String uuid = PreferenceUtil.getString(instance, "device_id");

        // Generated only when none is saved. Later calls read the saved value, so the id stays the
        // same until preferences are cleared.
        if (TextUtils.isEmpty(uuid)) {
            uuid = "uuid_" + UUID.randomUUID().toString();
            PreferenceUtil.putString(instance, "device_id", uuid);
        }

        Logger.debug("test", "deviceID:" + uuid);

        return uuid;
    }

    /**
     * When null, isContentAllowed loads it from preferences on first use.
     */
    private BadwordsResult badwords;

    public void setBadwords(BadwordsResult badwords) {
        this.badwords = badwords;
        if (this.badwords != null) {
            PreferenceUtil.putString(instance, "badwords", JsonParser.toJson(badwords));
        }
    }

    /**
     * Content is rejected only when it equals a whole entry of either list, ignoring case. For
     * example, "Foo" fails against the entry "foo", but "Foo bar" passes. With no lists loaded, or
     * on any exception, the content is allowed.
     */
    public boolean isContentAllowed(String content) {
        try {
            if (badwords == null) {
                String str = PreferenceUtil.getString(instance, "badwords", "");
                if (!TextUtils.isEmpty(str)) {
                    badwords = JsonParser.fromJson(str, BadwordsResult.class);
                }
            }

            if (badwords != null && (badwords.deny != null || badwords.warn != null)) {
                // A match in the warn list rejects exactly as a deny match does.
                if (badwords.deny != null) {
                    for (String deny : badwords.deny) {
                        if (deny.equalsIgnoreCase(content)) {
                            return false;
                        }
                    }
                }

                if (badwords.warn != null) {
                    for (String warn : badwords.warn) {
                        if (warn.equalsIgnoreCase(content)) {
                            return false;
                        }
                    }
                }

                return true;
            } else {
                // no word lists available yet, request them
                appComponent.getRepository().refreshBadwords();
                return true;
            }
        } catch (Exception ignore) {
            return true;
        }
    }
}
