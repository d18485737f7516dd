package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Same shape as the flag dismiss listener but routed to onCameraDialogDismiss. The boolean
 * cannot change after create.
 */
final class LiveActivity2DismissListener implements DialogInterface.OnDismissListener {
    private final LiveActivity.StreamingListener owner;
    private final boolean flag;

    private LiveActivity2DismissListener(LiveActivity.StreamingListener liveActivity2, boolean flag) {
        this.owner = liveActivity2;
        this.flag = flag;
    }

    public static DialogInterface.OnDismissListener create(LiveActivity.StreamingListener liveActivity2, boolean flag) {
        return new LiveActivity2DismissListener(liveActivity2, flag);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.onCameraDialogDismiss(this.flag, dialogInterface);
    }
}
