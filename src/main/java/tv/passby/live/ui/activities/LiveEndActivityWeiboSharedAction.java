package tv.passby.live.ui.activities;

import rx.functions.Action1;

/**
 * Forwards every item untyped, so onShareFinished receives whatever the stream emits, including
 * null.
 */
final class LiveEndActivityWeiboSharedAction implements Action1 {
    private final LiveEndActivity activity;

    private LiveEndActivityWeiboSharedAction(LiveEndActivity liveEndActivity) {
        this.activity = liveEndActivity;
    }

    public static Action1 create(LiveEndActivity liveEndActivity) {
        return new LiveEndActivityWeiboSharedAction(liveEndActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onShareFinished(obj);
    }
}
