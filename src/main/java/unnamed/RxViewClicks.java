/*
 * Turns clicks on a view into an Observable that emits null once per click and clears the click
 * listener when unsubscribed.
 */
package unnamed;

import android.view.View;

import rx.Observable;
import rx.android.MainThreadSubscription;

/**
 * Clicks on a view as a stream; unsubscribing removes the click listener.
 */
public class RxViewClicks {

    public static Observable<Void> clicks(View view) {
        return Observable.create(subscriber -> {
            // This replaces any click listener already on the view, and unsubscribing sets it to
            // null rather than restoring the old one.
            view.setOnClickListener(v -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(null);
                }
            });
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    view.setOnClickListener(null);
                }
            });
        });
    }
}
