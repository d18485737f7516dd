package unnamed;

import rx.Observable;
import rx.Subscriber;

/**
 * An OnSubscribe that passes each new subscriber, with the stored key, to the static
 * UserRepository.subscribeWithKey.
 */
final class SubscribeWithKey implements Observable.OnSubscribe {
    private final String key;

    private SubscribeWithKey(String key) {
        this.key = key;
    }

    public static Observable.OnSubscribe create(String key) {
        return new SubscribeWithKey(key);
    }

    @Override
    public void call(Object o) {
        UserRepository.subscribeWithKey(key, (Subscriber) o);
    }
}
