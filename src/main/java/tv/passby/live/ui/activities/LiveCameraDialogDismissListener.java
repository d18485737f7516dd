package tv.passby.live.ui.activities;

import android.content.DialogInterface;

/**
 * Same shape as the microphone dismiss listener but routed to onCameraDialogDismiss. The boolean
 * cannot change after create.
 */
final class LiveCameraDialogDismissListener implements DialogInterface.OnDismissListener {
    private final LiveActivity.StreamingListener owner;
    private final boolean flag;

    private LiveCameraDialogDismissListener(LiveActivity.StreamingListener streamingListener, boolean flag) {
        this.owner = streamingListener;
        this.flag = flag;
    }

    public static DialogInterface.OnDismissListener create(LiveActivity.StreamingListener streamingListener, boolean flag) {
        return new LiveCameraDialogDismissListener(streamingListener, flag);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.onCameraDialogDismiss(this.flag, dialogInterface);
    }
}
