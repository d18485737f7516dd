package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Forwards clicks to onOtherDialogClick with the dialog and the clicked index unchanged.
 */
final class MainActivityOtherDialogClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    private MainActivityOtherDialogClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static DialogInterface.OnClickListener create(MainActivity mainActivity) {
        return new MainActivityOtherDialogClickListener(mainActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onFirstLiveConfirmed(dialogInterface, i);
    }
}
