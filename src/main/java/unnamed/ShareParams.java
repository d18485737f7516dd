/*
 * Holds the text and target of a share. The target is either an explicit URL or a user id with an
 * optional share id, from which getUrl builds a link.
 */
package unnamed;

import android.text.TextUtils;

public class ShareParams {

    private String title;
    private String description;
    private String userId;
    private String shareId;
    private String url;

    public ShareParams(String title, String description, String url) {
        this.title = title;
        this.description = description;
        this.url = url;
    }

    public ShareParams(String title, String description, String userId, String shareId) {
        this.title = title;
        this.description = description;
        this.userId = userId;
        this.shareId = shareId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A non-empty url is returned unchanged. Otherwise the user share address gets &uid= and, if
     * shareId is non-empty, &id= appended. For example, userId "42" with shareId "7" ends in
     * &uid=42&id=7.
     */
    public String getUrl() {
        String result = "";
        if (!TextUtils.isEmpty(url)) {
            result = url;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("http://api.example/?m=Share&a=shareUser");
            builder.append("&uid=").append(this.userId);
            if (!TextUtils.isEmpty(shareId)) {
                builder.append("&id=").append(this.shareId);
            }
            result = builder.toString();
        }

        return result;
    }
}
