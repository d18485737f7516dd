/*
 * Rx action bound to one LoginActivity; create makes a new instance each time, and the cast below
 * is its only check on the item.
 */
package tv.passby.live.ui.activities;

import rx.functions.Action1;

import tv.passby.live.result.user.UserResult;

/**
 * Hands the Weibo sign-in's UserResult to LoginActivity.handleLoginResult.
 */
final class LoginActivityWeiboUserAction implements Action1 {
    private final LoginActivity activity;

    private LoginActivityWeiboUserAction(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Action1 create(LoginActivity loginActivity) {
        return new LoginActivityWeiboUserAction(loginActivity);
    }

    @Override
    public void call(Object obj) {
        // Any item that is not a UserResult throws ClassCastException; null passes through to
        // handleLoginResult.
        this.activity.handleLoginResult((UserResult) obj);
    }
}
