// Stand-in for the Weibo SDK's WeiboShareSDK: a Weibo client that takes every well-formed post (share done).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            private boolean registered;

            @Override public boolean registerApp() {
                registered = appKey != null;
                return registered;
            }

            @Override public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                // No Weibo client opens, and a post counts as sent when the API is registered and
                // the post holds text or a picture.
                boolean sent = registered && request.multiMessage != null
                        && (request.multiMessage.textObject != null || request.multiMessage.imageObject != null);
                Log.i("WeiboShareSDK", "share " + request.transaction + (sent ? " done" : " refused"));
                return sent;
            }
        };
    }
}
