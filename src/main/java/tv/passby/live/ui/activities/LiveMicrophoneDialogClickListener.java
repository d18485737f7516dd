/*
 * Click listener that forwards the clicked dialog and button index to
 * StreamingListener.onMicrophoneDialogClick, preceded by a boolean captured at create.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;

final class LiveMicrophoneDialogClickListener implements DialogInterface.OnClickListener {
    private final LiveActivity.StreamingListener owner;
    /**
     * Fixed at construction, so every click through this instance reports the same value.
     */
    private final boolean flag;

    private LiveMicrophoneDialogClickListener(LiveActivity.StreamingListener streamingListener, boolean flag) {
        this.owner = streamingListener;
        this.flag = flag;
    }

    public static DialogInterface.OnClickListener create(LiveActivity.StreamingListener streamingListener, boolean flag) {
        return new LiveMicrophoneDialogClickListener(streamingListener, flag);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.onMicrophoneDialogClick(this.flag, dialogInterface, i);
    }
}
