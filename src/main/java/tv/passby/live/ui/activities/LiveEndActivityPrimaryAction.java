package tv.passby.live.ui.activities;

import rx.functions.Action1;

/**
 * Forwards every item untyped, so onShareFinished receives whatever the stream emits, including
 * null.
 */
final class LiveEndActivityPrimaryAction implements Action1 {
    private final LiveEndActivity activity;

    private LiveEndActivityPrimaryAction(LiveEndActivity liveEndActivity) {
        this.activity = liveEndActivity;
    }

    public static Action1 create(LiveEndActivity liveEndActivity) {
        return new LiveEndActivityPrimaryAction(liveEndActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onShareFinished(obj);
    }
}
