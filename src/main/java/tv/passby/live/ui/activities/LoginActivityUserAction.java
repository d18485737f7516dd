/*
 * Rx action bound to one LoginActivity; its items end in the same handleLoginResult as those of
 * the user-data and Weibo user actions.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

/**
 * Routes login results to the held activity's handleLoginResult.
 */
final class LoginActivityUserAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityUserAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityUserAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // Items must be UserResult; any other type throws ClassCastException, and null reaches
        // handleLoginResult as null.
        this.activity.handleLoginResult((UserResult) obj);
    }
}
