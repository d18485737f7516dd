package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Dismiss callback carrying a boolean fixed at creation. While a dialog holds this listener, the
 * owning activity stays reachable.
 */
final class LiveActivity2FlagDismissListener implements DialogInterface.OnDismissListener {
    private final LiveActivity.StreamingListener owner;
    private final boolean flag;

    private LiveActivity2FlagDismissListener(LiveActivity.StreamingListener liveActivity2, boolean flag) {
        this.owner = liveActivity2;
        this.flag = flag;
    }

    public static DialogInterface.OnDismissListener create(LiveActivity.StreamingListener liveActivity2, boolean flag) {
        return new LiveActivity2FlagDismissListener(liveActivity2, flag);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The same flag value reaches the owner on every dismiss of this dialog.
        this.owner.onMicrophoneDialogDismiss(this.flag, dialogInterface);
    }
}
