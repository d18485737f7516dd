/*
 * Dialog button listener that passes the LiveInfo captured at create, the dialog and the clicked
 * button index to MainActivity.onKeepLive.
 */
package tv.passby.live.ui.activities;

import android.content.DialogInterface;

import tv.passby.live.entity.LiveInfo;

final class MainActivityKeepLiveListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    /**
     * Captured once, so each click reports the same LiveInfo reference whichever button or dialog
     * fires it.
     */
    private final LiveInfo info;

    private MainActivityKeepLiveListener(MainActivity mainActivity, LiveInfo liveInfo) {
        this.activity = mainActivity;
        this.info = liveInfo;
    }

    public static DialogInterface.OnClickListener create(MainActivity mainActivity, LiveInfo liveInfo) {
        return new MainActivityKeepLiveListener(mainActivity, liveInfo);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onKeepLive(this.info, dialogInterface, i);
    }
}
