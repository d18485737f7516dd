/*
 * Rx action bound to one MainActivity; create returns a new instance on every call.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

/**
 * Passes each UserResult to the held activity's handleUserResult.
 */
final class MainActivityUserAction implements Action1 {
    private final MainActivity activity;

    private MainActivityUserAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static Action1 create(MainActivity mainActivity) {
        return new MainActivityUserAction(mainActivity);
    }

    @Override
    public void call(Object obj) {
        // Items must be UserResult; other types throw ClassCastException, and null is forwarded as
        // null.
        this.activity.handleUserResult((UserResult) obj);
    }
}
