// Stand-in for the Easemob chat SDK's EMValueCallBack: value of an asynchronous call, on the SDK's thread.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
