/*
 * Provides one shared click listener that hands each click to the static
 * MainActivity.dismissDialog, with no activity instance captured.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Stateless, so one shared instance is reused for every dialog.
 */
final class MainActivityForceOfflineClickListener implements DialogInterface.OnClickListener {
    /**
     * Created eagerly when the class loads; it has no fields, so sharing it carries no per-dialog
     * state.
     */
    private static final MainActivityForceOfflineClickListener INSTANCE = new MainActivityForceOfflineClickListener();

    private MainActivityForceOfflineClickListener() {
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
