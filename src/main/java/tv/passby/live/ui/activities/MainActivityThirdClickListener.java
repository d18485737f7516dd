package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Stateless, so one shared instance is reused for every dialog.
 */
final class MainActivityThirdClickListener implements DialogInterface.OnClickListener {
    private static final MainActivityThirdClickListener INSTANCE = new MainActivityThirdClickListener();

    private MainActivityThirdClickListener() {
    }

    public static DialogInterface.OnClickListener create() {
        // Never allocates.
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity.dismissDialog(dialogInterface, i);
    }
}
