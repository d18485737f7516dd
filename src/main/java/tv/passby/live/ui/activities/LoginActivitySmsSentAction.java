/*
 * Rx callback that hands each emitted Result to LoginActivity.onSmsSent.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.Result;

final class LoginActivitySmsSentAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivitySmsSentAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivitySmsSentAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // A non-Result item throws ClassCastException before onSmsSent runs; null is passed on as
        // null.
        this.activity.onSmsSent((Result) obj);
    }
}
