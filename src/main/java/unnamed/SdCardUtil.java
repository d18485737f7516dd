/*
 * True only when external storage is mounted with read and write access.
 */
package unnamed;

import android.os.Environment;

public class SdCardUtil {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
