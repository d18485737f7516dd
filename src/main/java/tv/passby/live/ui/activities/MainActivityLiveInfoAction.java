/*
 * Rx callback that passes each emitted LiveInfo to MainActivity.onLiveInfo.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.entity.LiveInfo;

final class MainActivityLiveInfoAction implements Action1 {
    private final MainActivity activity;

    private MainActivityLiveInfoAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static Action1 create(MainActivity mainActivity) {
        return new MainActivityLiveInfoAction(mainActivity);
    }

    @Override
    public void call(Object obj) {
        // A non-LiveInfo item throws ClassCastException here; null reaches onLiveInfo unchanged.
        this.activity.onLiveInfo((LiveInfo) obj);
    }
}
