package tv.passby.live.ui.activities;

import rx.functions.Action1;

/**
 * Untyped counterpart of the primary action. There is no cast, so any item type reaches
 * onShareResult.
 */
final class LiveEndActivitySecondaryAction implements Action1 {
    private final LiveEndActivity activity;

    private LiveEndActivitySecondaryAction(LiveEndActivity liveEndActivity) {
        this.activity = liveEndActivity;
    }

    public static Action1 create(LiveEndActivity liveEndActivity) {
        return new LiveEndActivitySecondaryAction(liveEndActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onShareResult(obj);
    }
}
