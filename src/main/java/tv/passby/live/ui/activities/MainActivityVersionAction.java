/*
 * Rx callback that routes each emitted VersionInfo to MainActivity.showUpdateDialog, so that
 * method runs once per emission.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.main.VersionInfo;

final class MainActivityVersionAction implements Action1 {
    /**
     * Held strongly, so an active subscription keeps the activity reachable.
     */
    private final MainActivity activity;

    private MainActivityVersionAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static Action1 create(MainActivity mainActivity) {
        return new MainActivityVersionAction(mainActivity);
    }

    @Override
    public void call(Object obj) {
        // A non-VersionInfo item throws ClassCastException. A null item reaches showUpdateDialog as
        // null.
        this.activity.showUpdateDialog((VersionInfo) obj);
    }
}
