package tv.passby.live.ui.activities;

import android.content.DialogInterface;

import tv.passby.live.entity.LiveInfo;

/**
 * Like the keep-live listener but routed to onCloseLive. The LiveInfo is fixed
 * when the listener is made.
 */
final class MainActivityCloseLiveListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final LiveInfo info;

    private MainActivityCloseLiveListener(MainActivity mainActivity, LiveInfo liveInfo) {
        this.activity = mainActivity;
        this.info = liveInfo;
    }

    public static DialogInterface.OnClickListener create(MainActivity mainActivity, LiveInfo liveInfo) {
        return new MainActivityCloseLiveListener(mainActivity, liveInfo);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Each click on this dialog reports the same captured info.
        this.activity.onCloseLive(this.info, dialogInterface, i);
    }
}
