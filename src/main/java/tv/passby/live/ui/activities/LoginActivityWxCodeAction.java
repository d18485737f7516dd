/*
 * Rx action bound to one LoginActivity; create returns a new instance per call.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.user.WxCodeResult;

/**
 * Routes a WxCodeResult to the held activity's onWxCodeResult.
 */
final class LoginActivityWxCodeAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityWxCodeAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityWxCodeAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // Items must be WxCodeResult; any other type throws ClassCastException before
        // onWxCodeResult runs, while null passes on.
        this.activity.onWxCodeResult((WxCodeResult) obj);
    }
}
