package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Dismiss callback routed to dismissFirstLiveHint. The dialog keeps the activity reachable while
 * it holds this listener.
 */
final class MainActivityCloseDismissListener implements DialogInterface.OnDismissListener {
    private final MainActivity activity;

    private MainActivityCloseDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static DialogInterface.OnDismissListener create(MainActivity mainActivity) {
        return new MainActivityCloseDismissListener(mainActivity);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.dismissFirstLiveHint(dialogInterface);
    }
}
