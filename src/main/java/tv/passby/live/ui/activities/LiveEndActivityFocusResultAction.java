/*
 * Rx callback that casts each emitted item to FocusResult and hands it to
 * LiveEndActivity.onFocusResult.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.user.FocusResult;

final class LiveEndActivityFocusResultAction implements Action1 {
    private final LiveEndActivity activity;

    private LiveEndActivityFocusResultAction(LiveEndActivity liveEndActivity) {
        this.activity = liveEndActivity;
    }

    public static Action1 create(LiveEndActivity liveEndActivity) {
        return new LiveEndActivityFocusResultAction(liveEndActivity);
    }

    @Override
    public void call(Object obj) {
        // Only FocusResult items or null pass the cast; any other type throws ClassCastException
        // before the activity runs.
        this.activity.onFocusResult((FocusResult) obj);
    }
}
