/*
 * Adapts a dialog click to MainActivity. create wraps one activity in each new instance, and every
 * click calls onFirstLiveConfirmed on that same activity.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Forwards clicks to onFirstLiveConfirmed with the dialog and the clicked index unchanged.
 */
final class MainActivityFirstLiveConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Held strongly, so the activity stays reachable while a dialog keeps this listener.
     */
    private final MainActivity activity;

    private MainActivityFirstLiveConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static DialogInterface.OnClickListener create(MainActivity mainActivity) {
        return new MainActivityFirstLiveConfirmListener(mainActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // No index is filtered here, so the activity decides which button counts; for example,
        // BUTTON_NEGATIVE arrives as -2.
        this.activity.onFirstLiveConfirmed(dialogInterface, i);
    }
}
