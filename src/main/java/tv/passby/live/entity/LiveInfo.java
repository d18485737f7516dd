/*
 * Describes one live broadcast as a Result: ids, title, cover and stream addresses, viewer and
 * income counts, country, the broadcaster, ranked users, system messages and permission flags,
 * each behind a plain getter and setter. Gson fills the private fields by reflection, matching
 * JSON keys to field names except where @SerializedName gives another key, so getters and setters
 * play no part in parsing. Being Serializable, the whole object, including its User and SysMsg
 * lists, can go through Java serialization as long as every referenced type supports it.
 */
package tv.passby.live.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import tv.passby.live.result.Result;

public class LiveInfo extends Result implements Serializable {
    private String live_id;
    private String create_time;
    private String title;
    private String uid;
    private boolean is_live;
    private String pic;
    private String streamString;
    private String url;
    private String room_id;
    private String live_uid;
    private double now;
    private int viewer_num;//观看人数
    /**
     * Unlike the other fields this one is public and has no accessor, so callers read it directly.
     */
    public int code;
    private int income;//主播收入
    private int live_type;//直播方式
    private String playback_url;//回放视频流地址
    private LiveCountry country;
    private String play_url;//播放地址
    private String description;//备注/说明
    private String cost;//付费价格
    private boolean is_black;//是否被拉黑的用户

    /**
     * Filled from the "sysmsg" key; it stays null, not empty, when the reply lacks that key.
     */
    @SerializedName("sysmsg")
    private List<SysMsg> systemMsgs;//系统消息
    /**
     * Filled from the "top" key rather than from the field name.
     */
    @SerializedName("top")
    private List<User> rankUsers;//排名用户（依靠排名）
    private User user;
    private boolean have_train;
    private boolean is_train;
    private boolean can_play;//是否可以观看
    private boolean is_replay;//是否可以回放

    public boolean isHave_train() {
        return have_train;
    }

    public void setHave_train(boolean have_train) {
        this.have_train = have_train;
    }

    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * Boolean getters here reuse the field name as the method name, such as is_train() instead of
     * isIs_train(), so code that looks for JavaBeans-style getters will not find them.
     */
    public boolean is_train() {
        return is_train;
    }

    public void setIs_train(boolean is_train) {
        this.is_train = is_train;
    }

    public boolean isCan_play() {
        return can_play;
    }

    public void setCan_play(boolean can_play) {
        this.can_play = can_play;
    }

    public boolean is_replay() {
        return is_replay;
    }

    public void setIs_replay(boolean is_replay) {
        this.is_replay = is_replay;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean is_black() {
        return is_black;
    }

    public void setIs_black(boolean is_black) {
        this.is_black = is_black;
    }

    public String getPlayback_url() {
        return playback_url;
    }

    public void setPlayback_url(String playback_url) {
        this.playback_url = playback_url;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this LiveInfo.
     */
    public LiveCountry getCountry() {
        return country;
    }

    public void setCountry(LiveCountry country) {
        this.country = country;
    }

    /**
     * Returns the list held here, or null if the reply had no "sysmsg" key; callers should check
     * before iterating.
     */
    public List<SysMsg> getSystemMsgs() {
        return systemMsgs;
    }

    public void setSystemMsgs(List<SysMsg> systemMsgs) {
        this.systemMsgs = systemMsgs;
    }

    public List<User> getRankUsers() {
        return rankUsers;
    }

    public void setRankUsers(List<User> rankUsers) {
        this.rankUsers = rankUsers;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getLive_uid() {
        return live_uid;
    }

    public void setLive_uid(String live_uid) {
        this.live_uid = live_uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStreamString() {
        return streamString;
    }

    public void setStreamString(String streamString) {
        this.streamString = streamString;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    /**
     * Holds whatever count the reply carried; nothing here updates it as viewers join or leave.
     */
    public int getViewer_num() {
        return viewer_num;
    }

    public void setViewer_num(int viewer_num) {
        this.viewer_num = viewer_num;
    }

    public double getNow() {
        return now;
    }

    public void setNow(double now) {
        this.now = now;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean is_live() {
        return is_live;
    }

    public void setIs_live(boolean is_live) {
        this.is_live = is_live;
    }
}
