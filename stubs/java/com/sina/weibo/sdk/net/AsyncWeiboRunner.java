// Stand-in for the Weibo SDK's AsyncWeiboRunner: answers users/show.json for the signed-in account, on the main thread.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String uid = params.get("uid");
            String token = params.get("access_token");
            // No network call is made: only a GET to users/show.json is answered, with a profile
            // made from the uid, and every other request fails.
            if (!url.endsWith("users/show.json") || !"GET".equals(httpMethod)) {
                listener.onWeiboException(new WeiboException("unsupported request: " + httpMethod + " " + url));
            } else if (uid == null || token == null || !token.startsWith("2.00" + uid + ".")) {
                listener.onWeiboException(new WeiboException("{\"error\":\"invalid_access_token\",\"error_code\":21332}"));
            } else {
                try {
                    listener.onComplete(new JSONObject().put("id", Long.parseLong(uid)).put("idstr", uid)
                            .put("screen_name", "weibo_" + uid).put("name", "weibo_" + uid)
                            .put("profile_image_url", "").put("avatar_large", "").toString());
                } catch (JSONException | NumberFormatException e) {
                    listener.onWeiboException(new WeiboException(e.toString()));
                }
            }
        });
    }
}
