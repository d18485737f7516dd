package tv.passby.live.ui.activities;

import rx.functions.Action1;

/**
 * Like the other Void actions, the stream must emit null items. It calls the activity's QQ
 * login click.
 */
final class LoginActivityQqLoginAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityQqLoginAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityQqLoginAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onQqLoginClick((Void) obj);
    }
}
