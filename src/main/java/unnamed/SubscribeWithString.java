package unnamed;

import rx.Observable;
import rx.Subscriber;

/**
 * An OnSubscribe that, on each subscription, passes the stored string and the new subscriber to
 * the given repository's subscribeWithString; the raw argument is cast to Subscriber.
 */
final class SubscribeWithString implements Observable.OnSubscribe {
    private final UserRepository repository;
    private final String value;

    private SubscribeWithString(UserRepository repository, String value) {
        this.repository = repository;
        this.value = value;
    }

    public static Observable.OnSubscribe create(UserRepository repository, String value) {
        return new SubscribeWithString(repository, value);
    }

    @Override
    public void call(Object o) {
        repository.subscribeWithString(value, (Subscriber) o);
    }
}
