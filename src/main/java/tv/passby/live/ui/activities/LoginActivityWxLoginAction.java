package tv.passby.live.ui.activities;

import rx.functions.Action1;

/**
 * Click events must arrive as null items, since nothing else passes a cast to Void.
 */
final class LoginActivityWxLoginAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityWxLoginAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityWxLoginAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onWxLoginClick((Void) obj);
    }
}
