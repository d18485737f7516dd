/*
 * Rx callback that binds one LiveEndActivity to its user-info display; create makes a fresh
 * instance each call.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

/**
 * Holds the activity and passes each emitted item to its showUserInfo.
 */
final class LiveEndActivityUserResultAction implements Action1 {
    private final LiveEndActivity activity;

    private LiveEndActivityUserResultAction(LiveEndActivity liveEndActivity) {
        this.activity = liveEndActivity;
    }

    public static Action1 create(LiveEndActivity liveEndActivity) {
        return new LiveEndActivityUserResultAction(liveEndActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast requires UserResult items; any other non-null type throws ClassCastException,
        // and null passes through unchanged.
        this.activity.showUserInfo((UserResult) obj);
    }
}
