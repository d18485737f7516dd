/*
 * Stateless shared Func1 used with onErrorResumeNext: it ignores the error it receives and returns
 * an Observable emitting one new, default-constructed RechargeOrder.
 */
package unnamed;

import rx.Observable;
import rx.functions.Func1;

import tv.passby.live.entity.RechargeOrder;

final class EmptyRechargeOrderFallback implements Func1 {
    private EmptyRechargeOrderFallback() {
    }

    private static final EmptyRechargeOrderFallback instance = new EmptyRechargeOrderFallback();

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object throwable) {
        return Observable.just(new RechargeOrder());
    }
}
