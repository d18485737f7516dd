package unnamed;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * An OnSubscribe that, each time an Observable built on it is subscribed, passes its stored JSON
 * object and the new subscriber to the repository's subscribeWithJson. The raw argument is cast to
 * Subscriber.
 */
final class SubscribeWithJson implements Observable.OnSubscribe {
    private final UserRepository repository;
    private final JSONObject json;

    private SubscribeWithJson(UserRepository repository, JSONObject json) {
        this.repository = repository;
        this.json = json;
    }

    public static Observable.OnSubscribe create(UserRepository repository, JSONObject json) {
        return new SubscribeWithJson(repository, json);
    }

    @Override
    public void call(Object o) {
        repository.subscribeWithJson(json, (Subscriber) o);
    }
}
