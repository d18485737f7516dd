package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Dismiss callback routed to dismissFirstLiveHint. The dialog keeps the activity reachable while
 * it holds this listener.
 */
final class MainActivityFirstLiveHintDismissListener implements DialogInterface.OnDismissListener {
    private final MainActivity activity;

    private MainActivityFirstLiveHintDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static DialogInterface.OnDismissListener create(MainActivity mainActivity) {
        return new MainActivityFirstLiveHintDismissListener(mainActivity);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.dismissFirstLiveHint(dialogInterface);
    }
}
