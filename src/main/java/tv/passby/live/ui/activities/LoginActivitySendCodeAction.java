/*
 * Rx callback that forwards each item to LoginActivity.onSendCodeClick.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class LoginActivitySendCodeAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivitySendCodeAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivitySendCodeAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // Void admits only null, so the source must emit null items; anything else throws
        // ClassCastException.
        this.activity.onSendCodeClick((Void) obj);
    }
}
