/*
 * Rx callback that passes each emitted Integer to LoginActivity.updateCountDown.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class LoginActivityCountDownAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityCountDownAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityCountDownAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // Items must be Integer or null; any other type throws ClassCastException here.
        this.activity.updateCountDown((Integer) obj);
    }
}
