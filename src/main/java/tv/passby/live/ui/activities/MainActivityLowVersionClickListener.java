/*
 * Stateless dialog click listener with the same body as the live-fail listener: both forward to
 * the static MainActivity.dismissDialog.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;

final class MainActivityLowVersionClickListener implements DialogInterface.OnClickListener {
    /**
     * Created when the class loads; create always returns this one instance.
     */
    private static final MainActivityLowVersionClickListener INSTANCE = new MainActivityLowVersionClickListener();

    private MainActivityLowVersionClickListener() {
    }

    public static DialogInterface.OnClickListener create() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity.dismissDialog(dialogInterface, i);
    }
}
