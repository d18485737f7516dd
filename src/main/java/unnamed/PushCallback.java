package unnamed;

import org.json.JSONObject;

/**
 * Receives the extras of a push the user opened, while PushHelper is registered.
 */
public interface PushCallback {
    void onData(JSONObject json);

    void onError(String error);
}
