package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Dismiss callback routed to logout. The activity stays reachable while the dialog holds
 * this listener.
 */
final class MainActivityDismissListener implements DialogInterface.OnDismissListener {
    private final MainActivity activity;

    private MainActivityDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static DialogInterface.OnDismissListener create(MainActivity mainActivity) {
        return new MainActivityDismissListener(mainActivity);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.logout(dialogInterface);
    }
}
