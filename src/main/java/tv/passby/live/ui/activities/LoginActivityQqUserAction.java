/*
 * Adapts an untyped RxJava Action1 to LoginActivity. create binds one activity to each new
 * instance, and every emitted item is cast and passed to handleLoginResult. A null item passes the
 * cast unchanged.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

/**
 * Hands the QQ sign-in's UserResult to LoginActivity.handleLoginResult.
 */
final class LoginActivityQqUserAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityQqUserAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityQqUserAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // Non-UserResult items throw ClassCastException.
        this.activity.handleLoginResult((UserResult) obj);
    }
}
