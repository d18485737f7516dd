/*
 * Implements the recharge calls on the shared API service. Each method builds the same chain: the
 * API Observable, then MessageTransformer, then retryWhen with RetryWithDelay, then a fallback.
 * The fallback replaces any remaining error with a default-constructed result, so subscribers get
 * a blank object rather than onError.
 */
package unnamed;

import rx.Observable;

import tv.passby.live.RxBus;
import tv.passby.live.datasource.ApiService;
import tv.passby.live.entity.RechargeOrder;
import tv.passby.live.result.account.RechargeInfoResult;

public class RechargeRepository extends BaseRepository implements RechargeDataSource {

    public RechargeRepository(ApiService apiService, RxBus rxBus) {
        super(apiService, rxBus);
    }

    @Override
    public Observable<RechargeInfoResult> getRechargeInfo() {
        // onErrorResumeNext sits last, so it only catches errors that are still there after the
        // retries.
        return apiService.getRechargeInfo().compose(new MessageTransformer<>()).retryWhen(new RetryWithDelay()).onErrorResumeNext(EmptyRechargeInfoFallback.getInstance());
    }

    @Override
    public Observable<RechargeOrder> createOrder(String money) {
        return apiService.createOrder(money).compose(new MessageTransformer<>()).retryWhen(new RetryWithDelay()).onErrorResumeNext(EmptyRechargeOrderFallback.getInstance());
    }

    @Override
    public Observable<RechargeInfoResult> getMoney() {
        return apiService.getMoney().compose(new MessageTransformer<>()).retryWhen(new RetryWithDelay()).onErrorResumeNext(EmptyMoneyInfoFallback.getInstance());
    }
}
