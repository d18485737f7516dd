/*
 * Holds a user's profile, account and permission data, filled by Gson from server replies or built
 * from a chat message's extension JSON through the three-argument constructor. Identity rests only
 * on id: equals compares ids and hashCode parses the id as an int, so a User can key hash maps and
 * sets only when its id is a decimal integer string. update hands the serialized user to the
 * logger.
 */
package tv.passby.live.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.JsonParser;
import unnamed.Logger;

public class User implements Serializable {
    @SerializedName("username")
    private String name;
    private String id;
    private String hx_username;
    private String hx_password;
    @SerializedName("head_pic")
    private String icon;
    private String accesskey;
    private String signature;//用户个性签名
    private int fans_num;//用户的粉丝数量
    @SerializedName("has_live_country")
    private ArrayList<LiveCountry> liveCountries;//直播的国家标签
    private String live_all_dur;//直播时长
    private int focus_num;//关注数
    private String mobile;
    private boolean is_live;
    private boolean is_focus;//是否关注用户
    private int money;
    private int income;
    private boolean is_new;
    private boolean is_bind_weixin;
    @SerializedName("head_pic_big")
    private String bigIcon;
    private String pf_id;
    private boolean is_black;
    private String received_prasie_num;//获赞
    private boolean auth;//是否认证用户
    private boolean can_live;//是否有直播权限
    private String contribution;//贡献榜点数
    private boolean can_talk;//是否可以讲话
    private boolean can_login;//是否可以登录
    private boolean can_train;

    public boolean isCan_train() {
        return can_train;
    }

    public void setCan_train(boolean can_train) {
        this.can_train = can_train;
    }

    public boolean isCan_login() {
        return can_login;
    }

    public void setCan_login(boolean can_login) {
        this.can_login = can_login;
    }

    public boolean isCan_talk() {
        return can_talk;
    }

    public void setCan_talk(boolean can_talk) {
        this.can_talk = can_talk;
    }

    public String getContribution() {
        return contribution;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    public boolean isCan_live() {
        return can_live;
    }

    public void setCan_live(boolean can_live) {
        this.can_live = can_live;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String getReceived_prasie_num() {
        return received_prasie_num;
    }

    public void setReceived_prasie_num(String received_prasie_num) {
        this.received_prasie_num = received_prasie_num;
    }

    /**
     * Boolean getters named after their fields, like is_black(), do not follow the isX JavaBeans
     * pattern.
     */
    public boolean is_black() {
        return is_black;
    }

    public void setIs_black(boolean is_black) {
        this.is_black = is_black;
    }

    public String getPf_id() {
        return pf_id;
    }

    public void setPf_id(String pf_id) {
        this.pf_id = pf_id;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public boolean is_bind_weixin() {
        return is_bind_weixin;
    }

    public void setIs_bind_weixin(boolean is_bind_weixin) {
        this.is_bind_weixin = is_bind_weixin;
    }

    public boolean is_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean is_focus() {
        return is_focus;
    }

    public void setIs_focus(boolean is_focus) {
        this.is_focus = is_focus;
    }

    public boolean is_live() {
        return is_live;
    }

    public void setIs_live(boolean is_live) {
        this.is_live = is_live;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getFocus_num() {
        return focus_num;
    }

    public void setFocus_num(int focus_num) {
        this.focus_num = focus_num;
    }

    public String getLive_all_dur() {
        return live_all_dur;
    }

    public void setLive_all_dur(String live_all_dur) {
        this.live_all_dur = live_all_dur;
    }

    /**
     * Returns the held list, so edits by the caller change this user.
     */
    public ArrayList<LiveCountry> getLiveCountries() {
        return liveCountries;
    }

    public void setLiveCountries(ArrayList<LiveCountry> liveCountries) {
        this.liveCountries = liveCountries;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHx_username() {
        return hx_username;
    }

    public void setHx_username(String hx_username) {
        this.hx_username = hx_username;
    }

    public String getHx_password() {
        return hx_password;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }

    /**
     * Leaves every field at its default (strings null, numbers 0, flags false); Gson uses it when
     * parsing.
     */
    public User() {
    }

    /**
     * Fills only id, name and icon from the caller and sets neutral values for counters and flags,
     * e.g. live_all_dur "0" and signature "" rather than null. Fields such as mobile, accesskey or
     * liveCountries stay null.
     */
    public User(String id, String name, String imgUrl) {
        this.id = id;
        this.name = name;
        this.icon = imgUrl;
        this.signature = "";
        this.fans_num = 0;
        this.income = 0;
        this.money = 0;
        this.is_focus = false;
        this.live_all_dur = "0";
        this.fans_num = 0;
        this.is_live = false;
    }

    public User(JSONObject userObject) {
        // optString returns "" for a missing key, so a user built from an incomplete object gets
        // an empty id, which later makes hashCode throw.
        this(userObject.optString("extUserInfoUid"), userObject.optString("extUserInfoNickName"), userObject.optString("extUserInfoHeadPicSrc"));
    }

    public void update(Context context) {
        // TextUtils.isEmpty covers both null and "", so the logger is skipped when the result is
        // either.
        String userJson = JsonParser.toJson(this);
        if (!TextUtils.isEmpty(userJson)) {
            Logger.log(userJson);
        }
    }

    @Override
    public int hashCode() {
        // Parses the id as decimal: "42" gives 42, while "007" and "7" both give 7 yet are
        // unequal, which the hash contract allows. A null, empty or non-numeric id such as "u42"
        // throws NumberFormatException, and so does an id beyond int range.
        return Integer.parseInt(id);
    }

    /**
     * Users are equal when their ids match. This throws NullPointerException if this user's id is
     * null.
     */
    @Override
    public boolean equals(Object user) {
        // instanceof is false for null, so equals(null) returns false without reading the other
        // id.
        return user instanceof User && this.id.equals(((User) user).getId());
    }
}
