/*
 * Reads the distribution channel from the app's manifest meta-data and falls back to the caller's
 * default.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The distribution channel, from the manifest meta-data "CHANNEL".
 */
public class ChannelUtil {

    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            // A missing key and an empty value both give the default.
            return TextUtils.isEmpty(channel) ? defaultChannel : channel;
        } catch (PackageManager.NameNotFoundException e) {
            // Only reached if the app cannot find its own package.
            return defaultChannel;
        }
    }
}
