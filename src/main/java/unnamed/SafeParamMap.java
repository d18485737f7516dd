/*
 * HashMap that stores an entry only when it passes a validity check, returning itself so calls can
 * chain.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 便于参数筛选的HashMap
 */

public class SafeParamMap extends HashMap<String, Object> {
    public SafeParamMap putIfValid(String key, Object value) {
        return putIfValid(key, value, true);
    }

    public SafeParamMap putIfValid(String key, Object value, boolean judgement) {
        // Skips a null or empty key, a null value, a value whose toString() is empty, and any
        // entry when judgement is false; values such as 0 or false are kept, since their text is
        // not empty.
        if (!TextUtils.isEmpty(key) && value != null && !TextUtils.isEmpty(value.toString()) && judgement) {
            super.put(key, value);
        }

        return this;
    }
}
