package tv.passby.live.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import tv.passby.live.RxBus;
import tv.passby.live.result.user.WxCodeResult;

import unnamed.ShareManager;
import unnamed.ToggleHolder;

/**
 * WeChat answers here. A sign-in goes out on the RxBus as a WxCodeResult (code null unless granted),
 * a payment as a ToggleHolder (enabled when paid); a share needs nothing. It then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!ShareManager.getInstance().getWxApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
        if (resp instanceof SendAuth.Resp) {
            RxBus.getInstance().post(new WxCodeResult(ok ? ((SendAuth.Resp) resp).code : null));
        } else if (resp instanceof PayResp) {
            RxBus.getInstance().post(new ToggleHolder(ok));
        }
        finish();
    }
}
