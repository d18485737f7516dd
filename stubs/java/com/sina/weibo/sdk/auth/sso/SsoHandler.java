// Stand-in for the Weibo SDK's SsoHandler: signs this device's Weibo account in and hands the token Bundle to the listener on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    /** The uid of the Weibo account signed in on this device (tests may change it). */
    public static String deviceUid = "5800000001";
    /** False: the sign-in hands back only an authorization code, no token (tests may change it). */
    public static boolean grantsToken = true;

    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", deviceUid);
        // The token names its account, so AsyncWeiboRunner can tell whose it is.
        values.putString(grantsToken ? "access_token" : "code", "2.00" + deviceUid + "." + UUID.randomUUID().toString().replace("-", ""));
        values.putString("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "157679999");
        values.putString("app_key", authInfo.getAppKey());
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(values));
    }

    /** authorize answers directly, so there is no activity result to take. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
