// Stand-in for the WeChat SDK's BaseResp: the answer WeChat gives back to the app's WXEntryActivity.
package com.tencent.mm.sdk.modelbase;

import java.io.Serializable;

public abstract class BaseResp implements Serializable {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String transaction;
}
