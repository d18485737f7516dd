package tv.passby.live.ui.activities;

import rx.functions.Action1;

/**
 * Click events must arrive as null items, since any real object fails the Void cast.
 */
final class LoginActivityWeiboLoginAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityWeiboLoginAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityWeiboLoginAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onWeiboLoginClick((Void) obj);
    }
}
