/*
 * Rx callback that hands each emitted CmdMessageResult to MainActivity.onCmdMessage.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.live.CmdMessageResult;

final class MainActivityCmdMessageAction implements Action1 {
    private final MainActivity activity;

    private MainActivityCmdMessageAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static Action1 create(MainActivity mainActivity) {
        return new MainActivityCmdMessageAction(mainActivity);
    }

    @Override
    public void call(Object obj) {
        // Any item that is not a CmdMessageResult throws ClassCastException; null is forwarded as
        // null.
        this.activity.onCmdMessage((CmdMessageResult) obj);
    }
}
