/*
 * Rx callback that passes each emitted Boolean to MainActivity.onPermissionResult.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class MainActivityPermissionResultAction implements Action1 {
    private final MainActivity activity;

    private MainActivityPermissionResultAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static Action1 create(MainActivity mainActivity) {
        return new MainActivityPermissionResultAction(mainActivity);
    }

    @Override
    public void call(Object obj) {
        // Items must be Boolean or null; any other type throws ClassCastException before
        // onPermissionResult runs.
        this.activity.onPermissionResult((Boolean) obj);
    }
}
