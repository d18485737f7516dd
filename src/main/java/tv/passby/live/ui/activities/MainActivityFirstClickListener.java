package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Stateless, so one shared instance serves every dialog.
 */
final class MainActivityFirstClickListener implements DialogInterface.OnClickListener {
    private static final MainActivityFirstClickListener INSTANCE = new MainActivityFirstClickListener();

    private MainActivityFirstClickListener() {
    }

    /**
     * Never allocates and always returns the same object.
     */
    public static DialogInterface.OnClickListener create() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity.dismissDialog(dialogInterface, i);
    }
}
