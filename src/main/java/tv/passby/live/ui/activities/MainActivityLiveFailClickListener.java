/*
 * Stateless dialog click listener that forwards the dialog and button index to the static
 * MainActivity.dismissDialog.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;

final class MainActivityLiveFailClickListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance serves every caller, since the listener holds no state and create always
     * returns it.
     */
    private static final MainActivityLiveFailClickListener INSTANCE = new MainActivityLiveFailClickListener();

    private MainActivityLiveFailClickListener() {
    }

    public static DialogInterface.OnClickListener create() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity.dismissDialog(dialogInterface, i);
    }
}
