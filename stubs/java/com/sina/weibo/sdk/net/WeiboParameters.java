// Stand-in for the Weibo SDK's WeiboParameters: the parameters of a Weibo API call.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class WeiboParameters {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public WeiboParameters(String appKey) {
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, long value) {
        params.put(key, String.valueOf(value));
    }

    public String get(String key) {
        return params.get(key);
    }
}
