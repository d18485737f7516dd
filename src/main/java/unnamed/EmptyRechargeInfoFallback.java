/*
 * Stateless shared Func1 used with onErrorResumeNext: it ignores the incoming error and returns an
 * Observable emitting one freshly built, default-constructed RechargeInfoResult in its place.
 */
package unnamed;

import rx.Observable;
import rx.functions.Func1;

import tv.passby.live.result.account.RechargeInfoResult;

final class EmptyRechargeInfoFallback implements Func1 {
    private EmptyRechargeInfoFallback() {
    }

    private static final EmptyRechargeInfoFallback instance = new EmptyRechargeInfoFallback();

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object throwable) {
        return Observable.just(new RechargeInfoResult());
    }
}
