/*
 * Rx timers that run on the Android main thread: countdown emits the seconds left from a start
 * value down to zero, interval emits a tick after each period, and cancel unsubscribes a
 * subscription that is still active.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CountDownTimer {

    /**
     * 倒计时，返回剩余的秒数
     */
    public static Observable<Integer> countdown(int second) {

        // Negative input is clamped, so countdown(-5) emits a single 0.
        if (second < 0) second = 0;

        final int countTime = second;

        // interval emits 0, 1, 2, … starting at once; SubtractMapper turns each count n into
        // second − n, and take(countTime + 1) stops after zero, e.g. countdown(3) emits 3, 2, 1, 0
        // over three seconds.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(SubtractMapper.create(second))
                .take(countTime + 1);
    }

    static Integer remaining(int total, Long elapsed) {
        return total - elapsed.intValue();
    }

    public static Observable<Long> interval(int interval) {
        // Unlike countdown, the first tick comes after one full period.
        return Observable.interval(interval, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void cancel(Subscription subscription) {
        // Null and already unsubscribed subscriptions are ignored.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
