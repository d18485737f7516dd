package tv.passby.live.ui.activities;

import rx.Observable;
import rx.Subscriber;

/**
 * Raw OnSubscribe used with Observable.create. call runs once per subscription, each time with
 * that subscriber.
 */
final class LiveEndActivityOnSubscribe implements Observable.OnSubscribe {
    private final LiveEndActivity activity;

    private LiveEndActivityOnSubscribe(LiveEndActivity liveEndActivity) {
        this.activity = liveEndActivity;
    }

    public static Observable.OnSubscribe create(LiveEndActivity liveEndActivity) {
        return new LiveEndActivityOnSubscribe(liveEndActivity);
    }

    @Override
    public void call(Object obj) {
        // The argument must be a Subscriber, or the cast throws.
        this.activity.sendWeiboShare((Subscriber) obj);
    }
}
