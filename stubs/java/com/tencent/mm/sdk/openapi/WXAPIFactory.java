// Stand-in for the WeChat SDK's WXAPIFactory: a WeChat client that answers each request through <app>.wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {
    private static final String EXTRA_RESP = "_wxapi_resp";
    private static int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    /** Test hook: the errCode the next payments answer with (0 paid; the default -2 is unpaid). */
    public static void setPayResult(int errCode) {
        payErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null;
        }

        /**
         * Always true in this stub, unlike the SDK, which checks the device for an installed
         * WeChat client.
         */
        @Override public boolean isWXAppInstalled() {
            return true;
        }

        @Override public boolean isWXAppSupportAPI() {
            return true;
        }

        /**
         * Answers at once without WeChat and sends every reply, payment results included, to
         * WXEntryActivity, whereas the real client delivers payment results to WXPayEntryActivity.
         */
        @Override public boolean sendReq(BaseReq req) {
            BaseResp resp;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = UUID.randomUUID().toString().replace("-", "");
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
            } else if (req instanceof PayReq) {
                PayResp pay = new PayResp();
                pay.prepayId = ((PayReq) req).prepayId;
                pay.errCode = pay.prepayId == null ? BaseResp.ErrCode.ERR_COMM : payErrCode;
                resp = pay;
            } else if (req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message != null) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.transaction = req.transaction;
            context.startActivity(new Intent()
                    .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_RESP, resp));
            return true;
        }

        @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Object resp = intent == null ? null : intent.getSerializableExtra(EXTRA_RESP);
            if (!(resp instanceof BaseResp)) {
                return false;
            }
            handler.onResp((BaseResp) resp);
            return true;
        }
    }
}
