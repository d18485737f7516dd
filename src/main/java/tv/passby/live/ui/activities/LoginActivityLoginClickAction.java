/*
 * Rx action that binds a LoginActivity to its onLoginClick; create returns a new instance on each
 * call.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

/**
 * The click is forwarded to the activity's login click.
 */
final class LoginActivityLoginClickAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityLoginClickAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityLoginClickAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // The Void cast admits only null items, so any real object emitted throws
        // ClassCastException.
        this.activity.onLoginClick((Void) obj);
    }
}
