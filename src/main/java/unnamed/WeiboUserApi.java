/*
 * Asks the Weibo users/show endpoint for one user by numeric uid, as a GET through the base
 * class's requestAsync. The JSON reply goes to the given RequestListener.
 */
package unnamed;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Weibo users API. The answer is the user's JSON, see WeiboUserInfo.parse.
 */
public class WeiboUserApi extends BaseWeiboRequest {

    private static final String SHOW_URL = "https://api.weibo.com/2/users/show.json";

    public WeiboUserApi(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void showUser(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(appKey);
        // The parameters carry the app key held by the base class plus the uid.
        params.put("uid", uid);
        requestAsync(SHOW_URL, params, "GET", listener);
    }
}
