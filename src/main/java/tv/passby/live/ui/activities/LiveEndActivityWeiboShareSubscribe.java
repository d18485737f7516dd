/*
 * Wraps LiveEndActivity.sendWeiboShare as an Observable source, so each subscription hands its own
 * Subscriber to the activity.
 */
package tv.passby.live.ui.activities;

import rx.Observable;
import rx.Subscriber;

final class LiveEndActivityWeiboShareSubscribe implements Observable.OnSubscribe {
    private final LiveEndActivity activity;

    private LiveEndActivityWeiboShareSubscribe(LiveEndActivity liveEndActivity) {
        this.activity = liveEndActivity;
    }

    public static Observable.OnSubscribe create(LiveEndActivity liveEndActivity) {
        return new LiveEndActivityWeiboShareSubscribe(liveEndActivity);
    }

    @Override
    public void call(Object obj) {
        // A non-Subscriber argument fails the cast before sendWeiboShare runs.
        this.activity.sendWeiboShare((Subscriber) obj);
    }
}
