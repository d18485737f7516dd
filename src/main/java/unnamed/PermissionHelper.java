/*
 * Checks runtime permissions and sends the user to this app's system settings page. Every request
 * method opens that settings page with startActivityForResult, so the outcome arrives in
 * onActivityResult with the given request code. None of them shows the runtime permission dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty list gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first permission not granted.
                return false;
            }
        }
        return true;
    }

    /**
     * Opens this app's page in the system settings, where the user grants permissions; the
     * result comes back to onActivityResult with requestCode.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPermissionSettings(Activity activity, int requestCode) {
        openAppSettings(activity, requestCode);
    }

    public static void requestPermissions(Activity activity, int requestCode) {
        // Opens the settings page; it does not show the runtime permission prompt.
        openAppSettings(activity, requestCode);
    }
}
