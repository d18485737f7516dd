/*
 * Static Weibo settings: the app key, OAuth redirect page and permission scope that ShareManager
 * reads when it builds its Weibo objects.
 */
package unnamed;

public class WeiboConfig {
    public static String appKey = "YOUR_WEIBO_APP_KEY";
    //应用的回调页
    public static String redirectUrl = "https://api.weibo.com/oauth2/default.html";
    //应用申请的微博接口权限列表
    public static String scope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
}
