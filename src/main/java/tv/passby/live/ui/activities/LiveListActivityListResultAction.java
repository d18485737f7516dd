/*
 * Rx callback that routes each emitted ListResult to LiveListActivity.onLivesLoaded.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.ListResult;

final class LiveListActivityListResultAction implements Action1 {
    /**
     * Held strongly for as long as the action is referenced, so a live subscription keeps the
     * activity reachable.
     */
    private final LiveListActivity activity;

    private LiveListActivityListResultAction(LiveListActivity liveListActivity) {
        this.activity = liveListActivity;
    }

    public static Action1 create(LiveListActivity liveListActivity) {
        return new LiveListActivityListResultAction(liveListActivity);
    }

    @Override
    public void call(Object obj) {
        // Items must be ListResult. Anything else throws ClassCastException before onLivesLoaded
        // runs.
        this.activity.onLivesLoaded((ListResult) obj);
    }
}
