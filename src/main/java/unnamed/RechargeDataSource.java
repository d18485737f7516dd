/*
 * Declares the recharge calls: fetch recharge info, fetch money, and create an order for an amount
 * passed as a String.
 */
package unnamed;

import rx.Observable;

import tv.passby.live.entity.RechargeOrder;
import tv.passby.live.result.account.RechargeInfoResult;

public interface RechargeDataSource {

    Observable<RechargeInfoResult> getRechargeInfo();

    Observable<RechargeOrder> createOrder(String money);

    Observable<RechargeInfoResult> getMoney();
}
