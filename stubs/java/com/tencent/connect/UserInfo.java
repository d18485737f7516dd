// Stand-in for the QQ Connect SDK's UserInfo: the signed-in QQ user's profile (nickname, figureurl_*), answered on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null || !token.isSessionValid()) {
                listener.onError(new UiError(100030, "token is invalid", null));
                return;
            }
            JSONObject json = new JSONObject();
            try {
                // No server is asked: the profile is made from the openid, with empty picture URLs
                // and an empty gender.
                json.put("ret", 0).put("nickname", "QQ user " + token.getOpenId().substring(0, 6))
                        .put("figureurl_qq_1", "").put("figureurl_qq_2", "").put("gender", "");
            } catch (JSONException ignored) {
            }
            listener.onComplete(json);
        });
    }
}
