package tv.passby.live.ui.activities;

import rx.functions.Action1;

/**
 * Untyped counterpart of the Weibo action. There is no cast, so any item type reaches
 * onShareResult.
 */
final class LiveEndActivityWeixinSharedAction implements Action1 {
    private final LiveEndActivity activity;

    private LiveEndActivityWeixinSharedAction(LiveEndActivity liveEndActivity) {
        this.activity = liveEndActivity;
    }

    public static Action1 create(LiveEndActivity liveEndActivity) {
        return new LiveEndActivityWeixinSharedAction(liveEndActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onShareResult(obj);
    }
}
