package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Weibo user as the users API returns it. Unreadable JSON leaves every field null.
 */
public class WeiboUserInfo {

    public String uid;
    public String name;
    public String avatar;

    public static WeiboUserInfo parse(String json) {
        WeiboUserInfo info = new WeiboUserInfo();
        try {
            JSONObject object = new JSONObject(json);
            info.uid = object.optString("idstr", null);
            info.name = object.optString("screen_name", null);
            info.avatar = object.optString("avatar_large", null);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return info;
    }
}
