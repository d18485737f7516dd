/*
 * Shows the account balance and a list of recharge packages, and pays for a chosen package through
 * WeChat. Recharge info is loaded on create and on pull-to-refresh into showRechargeList, which
 * fills the balance and rebuilds the list. A tap creates an order that feeds startWeChatPay, and
 * the payment outcome returns as a ToggleHolder event that closes the loading dialog and refreshes
 * the balance.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.RechargeItem;
import tv.passby.live.entity.RechargeOrder;
import tv.passby.live.result.account.RechargeInfoResult;

import unnamed.BaseRecyclerAdapter;
import unnamed.RechargeDataSource;
import unnamed.RecyclerViewHolder;
import unnamed.ShareManager;
import unnamed.ToastUtil;
import unnamed.ToggleHolder;

public class MyAccountActivity extends BaseActivity {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.contentView)
    View mContentView;
    @Bind(R.id.balanceView)
    TextView mBalanceView;

    /**
     * Supplies recharge info, orders and the balance; it is taken from the application component
     * in onCreate.
     */
    RechargeDataSource rechargeManager;
    /**
     * Shared WeChat API, used both to check that payment is possible and to send the pay request.
     */
    IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);

        rechargeManager = AppContext.getInstance().getAppComponent().getRechargeDataSource();
        wxApi = ShareManager.getInstance().getWxApi();
        bindEvents();

        // Posted so the indicator is switched on only once the layout is attached, not during
        // onCreate.
        mSwipeRefreshLayout.post(() -> showRefreshing());

        // Initial load. The spinner is stopped in showRechargeList, with or without a list.
        subscriptions.add(rechargeManager.getRechargeInfo()
                .subscribe(this::showRechargeList));
    }

    void showRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    private void bindEvents() {
        // Result of a WeChat payment is delivered through the event bus
        subscriptions.add(RxBus.getInstance().toObservable(ToggleHolder.class)
                .subscribe(this::onRechargeResult));

        // A pull reloads the same data as onCreate; the spinner stops when the result reaches
        // showRechargeList.
        mSwipeRefreshLayout.setOnRefreshListener(() -> reloadRechargeInfo());
    }

    @OnClick(R.id.rechargeQuestionView)
    public void onClick() {
    }

    /**
     * Each reload goes through showRechargeList, which sets a new layout manager and adapter
     * rather than updating the old ones.
     */
    void reloadRechargeInfo() {
        subscriptions.add(rechargeManager.getRechargeInfo()
                .subscribe(this::showRechargeList));
    }

    /**
     * Closes the dialog opened in onPayClick. A true flag means paid, and then only the balance is
     * fetched again, not the package list.
     */
    void onRechargeResult(ToggleHolder response) {
        toggleLoadingDialog(false);
        if (response.enabled) {
            ToastUtil.show(getString(R.string.recharge_success));
            subscriptions.add(rechargeManager.getMoney()
                    .subscribe(this::showBalance));
        } else {
            ToastUtil.show(getString(R.string.recharge_cancle));
        }
    }

    void showBalance(RechargeInfoResult result) {
        // Any flag other than 1 leaves the shown balance unchanged and shows no message.
        if (result.flag == 1) {
            mBalanceView.setText(result.money);
        }
    }

    /**
     * The refresh indicator stops. A null list drops the whole result: the balance is not set and
     * the content stays hidden.
     */
    void showRechargeList(RechargeInfoResult result) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (result.list != null) {
            mBalanceView.setText(result.money);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(selfActivity));
            RechargeAdapter adapter = new RechargeAdapter() {
                @Override
                public void convert(RecyclerViewHolder holder, RechargeItem item, int position, int viewType) {
                    holder.getTextView(R.id.moneyView).setText(item.getMoney());
                    holder.getTextView(R.id.priceView).setText(item.getPrice());
                    // The listener captures this row's position when the row is bound.
                    holder.rootView.setOnClickListener(view -> onPayClick(position, view));
                }

                void onPayClick(int position, View view) {
                    // The WeChat app has to be both installed and able to take payment requests;
                    // otherwise only a toast is shown.
                    if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
                        toggleLoadingDialog(true);
                        // The order id is the row position as a string, so position 2 gives "2".
                        // The loading dialog stays open until a result comes back.
                        subscriptions.add(rechargeManager.createOrder("" + position)
                                .subscribe(MyAccountActivity.this::startWeChatPay));
                    } else {
                        ToastUtil.show(getString(R.string.wxpay_unavailable));
                    }
                }
            };
            mRecyclerView.setAdapter(adapter);
            adapter.setData(result.list);
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    void startWeChatPay(RechargeOrder response) {
        // Only a flag of 0 counts as failure; any other value is taken as a valid order and sent
        // to WeChat.
        if (response.flag == 0) {
            toggleLoadingDialog(false);
            ToastUtil.show(getString(R.string.recharge_fail));
        } else {
            PayReq request = new PayReq();
            request.appId = response.getAppid();
            request.partnerId = response.getPartnerid();
            request.prepayId= response.getPrepayid();
            request.packageValue = response.getPackageV();
            request.nonceStr= response.getNoncestr();
            request.timeStamp= response.getTimestamp();
            request.sign= response.getSign();
            // The loading dialog is left open here; onRechargeResult closes it when the payment
            // event arrives on the bus.
            wxApi.sendReq(request);
        }
    }

    /** The recharge list; a tapped package goes to onPayClick. */
    abstract class RechargeAdapter extends BaseRecyclerAdapter<RechargeItem> {
        RechargeAdapter() {
            super(selfActivity, R.layout.recharge_list_item);
        }

        abstract void onPayClick(int position, View view);
    }

}
