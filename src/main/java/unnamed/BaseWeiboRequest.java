/*
 * Base for Weibo API requests: it holds the context, app key and access token, and sends a request
 * asynchronously with the token added to its parameters.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

public abstract class BaseWeiboRequest {
    private static final String TAG = BaseWeiboRequest.class.getName();

    protected Context context;
    protected Oauth2AccessToken accessToken;
    protected String appKey;

    public BaseWeiboRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    protected void requestAsync(
            String url, WeiboParameters params, String httpMethod, RequestListener listener) {

        // A missing token, URL, parameter set, HTTP method or listener only logs an error and
        // returns, so the listener is never called.
        if (accessToken == null
                || TextUtils.isEmpty(url)
                || params == null
                || TextUtils.isEmpty(httpMethod)
                || listener == null) {
            LogUtil.e(TAG, "Argument error!");
            return;
        }

        // The token is written into the caller's own params object before sending.
        params.put("access_token", accessToken.getToken());

        new AsyncWeiboRunner(context).requestAsync(url, params, httpMethod, listener);
    }
}
