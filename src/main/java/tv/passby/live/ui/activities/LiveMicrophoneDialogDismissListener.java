/*
 * Dismiss listener that reports the dismissed dialog to
 * StreamingListener.onMicrophoneDialogDismiss together with a boolean captured when the listener
 * is created.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;

final class LiveMicrophoneDialogDismissListener implements DialogInterface.OnDismissListener {
    private final LiveActivity.StreamingListener owner;
    /**
     * Cannot change after construction; a different value needs a new listener from create.
     */
    private final boolean flag;

    private LiveMicrophoneDialogDismissListener(LiveActivity.StreamingListener streamingListener, boolean flag) {
        this.owner = streamingListener;
        this.flag = flag;
    }

    public static DialogInterface.OnDismissListener create(LiveActivity.StreamingListener streamingListener, boolean flag) {
        return new LiveMicrophoneDialogDismissListener(streamingListener, flag);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.onMicrophoneDialogDismiss(this.flag, dialogInterface);
    }
}
