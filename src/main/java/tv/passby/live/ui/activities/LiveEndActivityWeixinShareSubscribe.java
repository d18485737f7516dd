/*
 * Observable source for the Weixin share: each subscription passes the boolean fixed at create and
 * its own Subscriber to LiveEndActivity.sendWeixinShare.
 */
package tv.passby.live.ui.activities;

import rx.Observable;
import rx.Subscriber;

final class LiveEndActivityWeixinShareSubscribe implements Observable.OnSubscribe {
    private final LiveEndActivity activity;
    /**
     * Set once at construction, so every subscription to the same source sends the same value.
     */
    private final boolean flag;

    private LiveEndActivityWeixinShareSubscribe(LiveEndActivity liveEndActivity, boolean flag) {
        this.activity = liveEndActivity;
        this.flag = flag;
    }

    public static Observable.OnSubscribe create(LiveEndActivity liveEndActivity, boolean flag) {
        return new LiveEndActivityWeixinShareSubscribe(liveEndActivity, flag);
    }

    @Override
    public void call(Object obj) {
        // A non-Subscriber argument throws ClassCastException before sendWeixinShare runs.
        this.activity.sendWeixinShare(this.flag, (Subscriber) obj);
    }
}
