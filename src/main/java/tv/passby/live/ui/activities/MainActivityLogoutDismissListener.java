package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Dismiss callback routed to logout. The activity stays reachable while the dialog holds
 * this listener.
 */
final class MainActivityLogoutDismissListener implements DialogInterface.OnDismissListener {
    private final MainActivity activity;

    private MainActivityLogoutDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static DialogInterface.OnDismissListener create(MainActivity mainActivity) {
        return new MainActivityLogoutDismissListener(mainActivity);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.logout(dialogInterface);
    }
}
