/*
 * Shows whether the current user has a WeChat account bound and, if not, lets them start binding.
 * A click can call startWxBind, which sends a WeChat auth request, while onCreate subscribes to
 * WxCodeResult items on RxBus and runs each through three flatMap steps into a final subscriber.
 * The three Observable methods below turn a code into WeChat user info, post that info to bind,
 * and reload the user by id. Each emits a single null instead of calling UserApi when its input is
 * missing, so each later step and onWxBindResult must accept null.
 */
package tv.passby.live.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.json.JSONObject;

import rx.Observable;

import tv.passby.live.AppContext;
import tv.passby.live.R;
import tv.passby.live.RxBus;
import tv.passby.live.base.BaseActivity;
import tv.passby.live.entity.User;
import tv.passby.live.result.Result;
import tv.passby.live.result.user.UserResult;
import tv.passby.live.result.user.WxCodeResult;

import unnamed.ShareManager;
import unnamed.ToastUtil;
import unnamed.UserApi;

public class WithdrawsDescActivity extends BaseActivity {

    @Bind(R.id.bindWxView)
    TextView mBindWxView;

    private User user;
    private UserApi userService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraws_desc);
        ButterKnife.bind(this);
        user = AppContext.getInstance().getCurrentUser();
        userService = AppContext.getInstance().getAppComponent().getUserApi();
        // Only the unbound state gets a click listener; in the bound state the view just shows
        // gray styling.
        if (user.is_bind_weixin()) {
            mBindWxView.setText(R.string.already_bind_wx);
            mBindWxView.setBackgroundResource(R.drawable.gray_corners_shape);
        } else {
            mBindWxView.setText(R.string.bind_wx);
            mBindWxView.setBackgroundResource(R.drawable.selector_red2gray_corners);
            mBindWxView.setOnClickListener(WithdrawsDescClickListener.create(this));
        }
        // WeChat auth code -> WeChat user info -> bind request -> reload current user
        subscriptions.add(RxBus.getInstance().toObservable(WxCodeResult.class)
                .flatMap(WithdrawsDescWxCodeFunc.create(this))
                .flatMap(WithdrawsDescJsonFunc.create(this))
                .flatMap(WithdrawsDescResultFunc.create(this))
                .subscribe(WithdrawsDescUserAction.create(this)));
    }

    /**
     * Needs WeChat installed and supporting the API; otherwise only a toast appears and no loading
     * dialog opens.
     */
    void startWxBind(View v) {
        if (ShareManager.getInstance().getWxApi().isWXAppInstalled() && ShareManager.getInstance().getWxApi().isWXAppSupportAPI()) {
            toggleLoadingDialog(true, getString(R.string.binding));
            SendAuth.Req req = new SendAuth.Req();
            // The user-info scope is requested; the answer is expected back as the WxCodeResult
            // that onCreate listens for.
            req.scope = "snsapi_userinfo";
            req.state = "carjob_wx_login";
            ShareManager.getInstance().getWxApi().sendReq(req);
        } else {
            ToastUtil.show(getString(R.string.wx_unavailable));
        }
    }

    Observable fetchWxUser(WxCodeResult wxCodeResult) {
        // A null or empty code gives one null item rather than an error, so the next step receives
        // null.
        if (TextUtils.isEmpty(wxCodeResult.code)) return Observable.just(null);
        return userService.getWxUserInfo(wxCodeResult.code);
    }

    Observable bindWxAccount(JSONObject jsonObject) {
        // Null JSON emits null instead of calling bindWxUnionid.
        if (jsonObject == null) return Observable.just(null);
        return userService.bindWxUnionid(jsonObject);
    }

    Observable reloadUser(Result flagResult) {
        // Only flag 1 triggers a reload, using the id of the user read in onCreate; a null result
        // or any other flag, such as 0, emits null.
        if (flagResult != null && flagResult.flag == 1) {
            return userService.getUserById(user.getId());
        }
        return Observable.just(null);
    }

    void onWxBindResult(UserResult userResult) {
        toggleLoadingDialog(false);
        // Success needs a non-null result, non-null info, and info reporting WeChat bound; info is
        // then stored as the app's current user so later reads see the binding.
        if (userResult != null && userResult.info != null && userResult.info.is_bind_weixin()) {
            userResult.user = userResult.info;
            AppContext.getInstance().setCurrentUser(userResult.user);
            // Gives the button the same bound look onCreate uses for an already-bound user.
            mBindWxView.setBackgroundResource(R.drawable.gray_corners_shape);
            mBindWxView.setText(R.string.already_bind_wx);
            ToastUtil.show(getString(R.string.bind_wx_success));
        } else {
            toggleLoadingDialog(false);
            ToastUtil.show(getString(R.string.bind_wx_fail));
        }
    }
}
