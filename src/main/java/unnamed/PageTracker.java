package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import java.util.Set;

import tv.passby.live.AppContext;

/**
 * Records the days the app was opened, the time spent on each screen, and which users the
 * current user follows.
 */
public class PageTracker {
    private static final PageTracker instance = new PageTracker();

    private String page;
    private long resumedAt;

    public static PageTracker getInstance() {
        return instance;
    }

    /**
     * Counts a launch on the given day, stored as "launch_" + day.
     */
    public void record(String day) {
        String key = "launch_" + day;
        String count = PreferenceUtil.getString(AppContext.getInstance(), key, "0");
        PreferenceUtil.putString(AppContext.getInstance(), key, String.valueOf(Integer.parseInt(count) + 1));
    }

    public void resume(Activity activity) {
        page = activity.getClass().getSimpleName();
        resumedAt = SystemClock.elapsedRealtime();
    }

    public void pause(Context context) {
        if (page != null) {
            Logger.d("PageTracker", page + " shown for " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
            page = null;
        }
    }

    /**
     * Adds uid to the followed ids and keeps them.
     */
    public void trackFocus(Set<String> focusIds, String uid) {
        if (focusIds != null) {
            focusIds.add(uid);
            saveFocus(focusIds);
        }
    }

    public void untrackFocus(Set<String> focusIds, String uid) {
        if (focusIds != null) {
            focusIds.remove(uid);
            saveFocus(focusIds);
        }
    }

    private void saveFocus(Set<String> focusIds) {
        PreferenceUtil.putString(AppContext.getInstance(), "focus_ids", JsonParser.toJson(focusIds));
    }
}
