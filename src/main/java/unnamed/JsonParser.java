package unnamed;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import tv.passby.live.entity.Gift;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.entity.User;

/**
 * Gson with the entities' field names.
 */
public class JsonParser {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static User toUser(String json) {
        return fromJson(json, User.class);
    }

    /**
     * The gift keeps its own JSON in json, which is sent on as the chat message's gift details.
     */
    public static Gift parseGift(String json) {
        Gift gift = fromJson(json, Gift.class);
        if (gift != null) {
            gift.json = json;
        }
        return gift;
    }

    /**
     * The stream settings may come as an object; the live keeps them as JSON text in streamString.
     */
    public static LiveInfo parseLiveInfo(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Object stream = object.opt("streamString");
        if (stream instanceof JSONObject) {
            object.put("streamString", stream.toString());
        }
        return fromJson(object.toString(), LiveInfo.class);
    }
}
