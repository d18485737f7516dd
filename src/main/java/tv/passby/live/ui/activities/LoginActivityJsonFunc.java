package tv.passby.live.ui.activities;

import org.json.JSONObject;

import rx.functions.Func1;

/**
 * Mapping function. Items must be JSONObject, and whatever buildThirdPartyLogin returns is the
 * result.
 */
final class LoginActivityJsonFunc implements Func1 {
    private final LoginActivity activity;

    private LoginActivityJsonFunc(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public static Func1 create(LoginActivity loginActivity) {
        return new LoginActivityJsonFunc(loginActivity);
    }

    @Override
    public Object call(Object obj) {
        return this.activity.buildThirdPartyLogin((JSONObject) obj);
    }
}
