/*
 * Rx callback that forwards each item to LoginActivity.openAgreement.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

final class LoginActivityAgreementAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityAgreementAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityAgreementAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // Only null passes the Void cast, so the source must emit null items; any object throws
        // ClassCastException.
        this.activity.openAgreement((Void) obj);
    }
}
