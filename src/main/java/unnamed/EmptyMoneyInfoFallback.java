/*
 * Stateless shared Func1 used with onErrorResumeNext: it ignores the error it receives and returns
 * an Observable emitting one new, default-constructed RechargeInfoResult.
 */
package unnamed;

import rx.Observable;
import rx.functions.Func1;

import tv.passby.live.result.account.RechargeInfoResult;

final class EmptyMoneyInfoFallback implements Func1 {
    private EmptyMoneyInfoFallback() {
    }

    private static final EmptyMoneyInfoFallback instance = new EmptyMoneyInfoFallback();

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object throwable) {
        return Observable.just(new RechargeInfoResult());
    }
}
