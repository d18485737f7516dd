package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

/**
 * Routes user data to the held activity's handleLoginResult. Items must be UserResult, or the
 * cast throws.
 */
final class LoginActivityUserDataAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityUserDataAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityUserDataAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.handleLoginResult((UserResult) obj);
    }
}
