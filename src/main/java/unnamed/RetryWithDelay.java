package unnamed;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

import tv.passby.live.AppContext;
import tv.passby.live.RxBus;

/**
 * A retryWhen handler: each upstream error becomes either a timer, after which retryWhen
 * resubscribes, or an error that ends the stream. With no network it posts a ConnectivityEvent and
 * fails at once; otherwise it allows up to maxRetries delayed retries. retryCount lives on the
 * instance and is never reset, so every subscription through one instance draws on the same
 * budget.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private int maxRetries;
    private int delayMillis;
    private int retryCount;

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return buildRetry(attempts);
    }

    public RetryWithDelay() {
        this(2, 1000);
    }

    public RetryWithDelay(final int maxRetries) {
        this(maxRetries, 1000);
    }

    public RetryWithDelay(final int maxRetries, final int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    public Observable<?> buildRetry(Observable<? extends Throwable> attempts) {

        return attempts.flatMap(new Func1<Throwable, Observable<?>>() {

            @Override
            public Observable<?> call(Throwable error) {
                return handleError(error);
            }

            public Observable<?> handleError(final Throwable error) {

                // No retry is counted here.
                if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
                    RxBus.getInstance().post(new ConnectivityEvent());
                    return Observable.error(error);
                }

                // Retry after the delay until the retry limit is reached.
                if (++retryCount <= maxRetries) {
                    // With the defaults (2, 1000), the first and second errors each wait 1000 ms
                    // and retry; the third is passed on.
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(error);
            }
        });
    }

}
