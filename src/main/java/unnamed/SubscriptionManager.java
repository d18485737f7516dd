package unnamed;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Wraps a CompositeSubscription, rejecting null at construction through
 * Preconditions.checkNotNull, and offers an add that returns this for chaining.
 */
public class SubscriptionManager {
    private CompositeSubscription subscriptions;

    public SubscriptionManager(CompositeSubscription subscriptions) {
        Preconditions.checkNotNull(subscriptions);
        this.subscriptions = subscriptions;
    }

    public SubscriptionManager add(Subscription subscription) {
        subscriptions.add(subscription);
        return this;
    }

    /**
     * Clear all subscriptions.
     */
    public void clear() {
        // Unsubscribes the held subscriptions but, unlike unsubscribe, keeps the composite usable,
        // so later adds are held normally.
        subscriptions.clear();
    }

    /**
     * Unsubscribes everything held; later adds are unsubscribed at once.
     */
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
