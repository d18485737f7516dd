package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import tv.passby.live.AppContext;

/**
 * One toast at a time; a new text replaces the one showing. Empty texts are not shown.
 */
public class ToastUtil {
    private static Toast toast;

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(String text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        cancel();
        toast = Toast.makeText(AppContext.getInstance(), text, duration);
        toast.show();
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
