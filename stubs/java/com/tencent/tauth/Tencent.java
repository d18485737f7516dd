// Stand-in for the QQ Connect SDK's Tencent: signs this device's QQ account in and shares to QQ / Qzone, answering on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    /** The QQ account signed in on this device (tests may change it); each app sees its own openid for it. */
    public static String deviceAccount = "qq-device-user";
    /** False: the sign-in answers without an access token, so no session is valid (tests may change it). */
    public static boolean grantsToken = true;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0)
                    .put("openid", hex(token.getAppId() + ":" + deviceAccount))
                    .put("access_token", grantsToken ? hex(UUID.randomUUID().toString()) : "")
                    .put("pay_token", hex(UUID.randomUUID().toString()))
                    .put("expires_in", "7776000");
        } catch (JSONException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
    }

    static String hex(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").toUpperCase();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(params.getString("targetUrl"))) {
                listener.onError(new UiError(-6, "targetUrl is empty", null));
            } else {
                Log.i("Tencent", "share " + params.getString("title") + " " + params.getString("targetUrl") + " done");
                listener.onComplete(new JSONObject());
            }
        });
    }

    /** The stand-in answers every call itself, so no activity result is left to dispatch. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
