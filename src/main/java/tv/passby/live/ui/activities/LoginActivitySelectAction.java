package tv.passby.live.ui.activities;

import rx.functions.Action1;

/**
 * Selection events must arrive as null items, since nothing else passes a cast to Void.
 */
final class LoginActivitySelectAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivitySelectAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivitySelectAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onWxLoginClick((Void) obj);
    }
}
