/*
 * Dialog click listener that forwards the dialog and clicked button index to
 * MainActivity.openPermissionSettings; create builds a new listener bound to the given activity on
 * each call.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;

final class MainActivityPermissionSettingsListener implements DialogInterface.OnClickListener {
    /**
     * Strong reference, so a dialog holding this listener keeps the activity reachable.
     */
    private final MainActivity activity;

    private MainActivityPermissionSettingsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static DialogInterface.OnClickListener create(MainActivity mainActivity) {
        return new MainActivityPermissionSettingsListener(mainActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.openPermissionSettings(dialogInterface, i);
    }
}
