/*
 * Gift data that Gson fills from JSON, used both for the gift list and for gifts given in a room;
 * the giver's id, name and icon can be set afterwards. count starts at 1, and each addCount raises
 * it by one and passes the new total to the listener, if one is set, so a view can show repeated
 * givings. The listener field is transient, so Gson and Java serialization skip it.
 */
package tv.passby.live.entity;

import tv.passby.live.result.Result;

/**
 * A gift of the gift list (id), or one given in a room (gift_id, messageId, with the giver's
 * user fields). json keeps the JSON it was read from; count grows as the same giving repeats.
 */
public class Gift extends Result {
    private String id;
    private String gift_id;
    private String name;
    private String pic;
    private String price;
    private int type;
    private String money;
    private String messageId;
    private String temp;
    private String viewer_text;
    private String liver_text;
    private String userId;
    private String userName;
    private String userIcon;
    /**
     * Starts at 1, so the first giving counts once; two addCount calls then bring it to 3.
     */
    private int count = 1;
    public String json;
    public boolean selected;
    private transient OnAddCountListener onAddCountListener;

    public interface OnAddCountListener {
        void onAddCount(int count);
    }

    public String getId() {
        return id;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTemp() {
        return temp;
    }

    public String getViewer_text() {
        return viewer_text;
    }

    public String getLiver_text() {
        return liver_text;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getCount() {
        return count;
    }

    public void addCount() {
        count++;
        // The listener runs after the increment, so it receives the new value, for example 2 on
        // the first call.
        if (onAddCountListener != null) {
            onAddCountListener.onAddCount(count);
        }
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops the callbacks.
     */
    public void setOnAddCountListener(OnAddCountListener listener) {
        onAddCountListener = listener;
    }
}
