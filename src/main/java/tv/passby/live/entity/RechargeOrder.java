/*
 * Holds the pay order fields that the server prepares, filled by Gson and only read back through
 * getters.
 */
package tv.passby.live.entity;

import com.google.gson.annotations.SerializedName;

import tv.passby.live.result.Result;

/**
 * A WeChat Pay order as the server prepares it; the fields go unchanged into the pay request.
 */
public class RechargeOrder extends Result {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is "package", which is a Java keyword, so the field takes another name and this
     * annotation maps the key to it.
     */
    @SerializedName("package")
    private String packageV;
    private String noncestr;
    /**
     * Kept as the String the server sent.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageV() {
        return packageV;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
