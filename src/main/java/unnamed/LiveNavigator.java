/*
 * Static helpers that open app screens through explicit Intents, each storing its arguments under
 * fixed string extra keys. Most call startActivity on the given Context; openLogin and
 * openSimpleEditor call startActivityForResult, so the calling Activity receives the result.
 * openLive picks between the live and replay screens from the LiveInfo, while openHostLive and
 * openLiveByUid always go to LiveActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import tv.passby.live.entity.LiveCountry;
import tv.passby.live.entity.LiveInfo;
import tv.passby.live.result.live.LiveEndResult;
import tv.passby.live.ui.activities.FunsOrAttentionListAcitivty;
import tv.passby.live.ui.activities.LiveActivity;
import tv.passby.live.ui.activities.LiveCountriesActivity;
import tv.passby.live.ui.activities.LiveEndActivity;
import tv.passby.live.ui.activities.LiveListActivity;
import tv.passby.live.ui.activities.LoginActivity;
import tv.passby.live.ui.activities.PlayerActivity;
import tv.passby.live.ui.activities.SearchActivity;
import tv.passby.live.ui.activities.SimpleEditTextActivity;
import tv.passby.live.ui.activities.ViewPictureActivity;
import tv.passby.live.ui.activities.WebPageActivity;

/**
 * 页面跳转
 */

public class LiveNavigator {
    /**
     * liveInfo must be non-null. When is_replay() is false, LiveActivity gets it under "data" with
     * isHost under "is_host"; when true, PlayerActivity gets it under "live_info" and isHost is
     * not passed at all.
     */
    public static void openLive(Context context, LiveInfo liveInfo, boolean isHost) {
        Intent intent = new Intent();

        if (!liveInfo.is_replay()) { // 直播
            intent.setClass(context, LiveActivity.class);
            intent.putExtra("data", liveInfo);
            intent.putExtra("is_host", isHost);
        } else {                    // 回放
            intent.setClass(context, PlayerActivity.class);
            intent.putExtra("live_info", liveInfo);
        }

        context.startActivity(intent);
    }

    /**
     * Opens LiveActivity as a viewer, with is_host fixed to false, and identifies the stream by
     * user id instead of a LiveInfo.
     */
    public static void openLiveByUid(Context context, String uid) {
        Intent liveIntent = new Intent(context, LiveActivity.class);
        // NEW_TASK lets this start from a Context that is not an Activity; CLEAR_TOP makes an
        // existing LiveActivity in the task receive the intent after the activities above it are
        // closed.
        liveIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        liveIntent.putExtra("is_host", false);
        liveIntent.putExtra("live_uid", uid);

        context.startActivity(liveIntent);
    }

    /**
     * Uses the same extras as the live branch of openLive, but is_host is always true and there is
     * no replay check.
     */
    public static void openHostLive(Context context, LiveInfo info) {
        Intent liveIntent = new Intent(context, LiveActivity.class);
        liveIntent.putExtra("data", info);
        liveIntent.putExtra("is_host", true);
        context.startActivity(liveIntent);
    }

    public static void openSearch(Activity activity) {
        openActivity(activity, SearchActivity.class);
    }

    public static void openCountries(Context context, ArrayList<LiveCountry> countries) {
        Intent intent = new Intent(context, LiveCountriesActivity.class);
        // An ArrayList matches the Serializable overload of putExtra, so every LiveCountry in it
        // must be serializable for the intent to be delivered.
        intent.putExtra("countries", countries);

        context.startActivity(intent);
    }

    public static void openFunsList(Context context, String uid, boolean isFuns) {
        Intent intent = new Intent(context, FunsOrAttentionListAcitivty.class);
        intent.putExtra("user_id", uid);
        intent.putExtra("is_funs", isFuns);

        context.startActivity(intent);
    }

    /**
     * Starts clazz with no extras and no flags, so unlike openLiveByUid it expects an Activity as
     * the context.
     */
    public static void openActivity(Context context, Class<? extends Activity> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    public static void openLogin(Activity activity, boolean needReturn) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("need_return", needReturn);
        // The result arrives in the activity's onActivityResult with the fixed request code 100,
        // which the caller must match there.
        activity.startActivityForResult(intent, 100);
    }

    public static void openWebPage(Context context, String content) {
        Intent intent = new Intent(context, WebPageActivity.class);
        // The content argument is stored under the "url" key.
        intent.putExtra("url", content);
        context.startActivity(intent);
    }

    public static void openLiveEnd(Context context, LiveEndResult result) {
        Intent intent = new Intent(context, LiveEndActivity.class);
        intent.putExtra("live_end_result", result);
        context.startActivity(intent);
    }

    public static void openPictureViewer(Context context, String[] urls, int pos) {
        Intent intent = new Intent(context, ViewPictureActivity.class);
        // urls is stored as a String array under "picture_json", and pos under "position".
        intent.putExtra("picture_json", urls);
        intent.putExtra("position", pos);

        context.startActivity(intent);
    }

    public static void openLiveList(Context context, String name, boolean isCountry, String id) {
        Intent intent = new Intent(context, LiveListActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("is_of_country", isCountry);
        // name becomes "title", isCountry goes under "is_of_country" and id under "mData".
        intent.putExtra("mData", id);

        context.startActivity(intent);
    }

    /**
     * lines is stored as "min_lines" and content as "content". The result comes back with the
     * caller's requestCode.
     */
    public static void openSimpleEditor(Activity activity, String title, int lines, String content, int requestCode) {
        Intent intent = new Intent(activity, SimpleEditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("min_lines", lines);
        intent.putExtra("content", content);

        activity.startActivityForResult(intent, requestCode);
    }
}
