package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

/**
 * Holds a LoginActivity but dispatches to the static handler on LoginActivity2.
 */
final class LoginActivityWrapperUserAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityWrapperUserAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityWrapperUserAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // That handler must accept a LoginActivity. Non-UserResult items throw ClassCastException.
        LoginActivity2.handleUserResult(this.activity, (UserResult) obj);
    }
}
