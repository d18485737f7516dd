package unnamed;

import rx.Observable;

/**
 * Applies MessageTransformer's transform, then retries failed subscriptions as RetryWithDelay
 * decides, by default twice, one second apart.
 */
public class ResultTransformer<T> extends MessageTransformer {

    @Override
    public Object call(Object o) {
        return transform((Observable) o);
    }

    @Override
    public Observable transform(Observable observable) {
        return super.transform(observable).retryWhen(new RetryWithDelay());
    }
}
