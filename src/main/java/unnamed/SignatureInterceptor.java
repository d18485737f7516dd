/*
 * Rewrites each outgoing request into a signed URL. The original URL, the device parameters, the
 * network type and, for a signed-in user, that user's id and access key are joined into one
 * string; PasswordEncoder.encode of that string is appended as sign, and the rebuilt request is
 * sent on.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import tv.passby.live.AppContext;
import tv.passby.live.RxBus;

final class SignatureInterceptor implements Interceptor {
    private final Context context;

    private SignatureInterceptor(Context context) {
        this.context = context;
    }

    public static Interceptor create(Context context) {
        return new SignatureInterceptor(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //判断是否有网络连接，没有则提示错误
        if (!NetworkUtils.isNetworkConnected(AppContext.getInstance())) {
            RxBus.getInstance().post(new NetworkErrorEvent());
        }

        Response response = null;

        StringBuilder param = new StringBuilder();
        try {
            Request request = chain.request();
            param.append(request.url().toString());
            param.append(AppContext.getInstance().deviceInfoParams);
            param.append("&networktype=").append(NetworkUtils.getNetworkType(context));

            if (AppContext.getInstance().getCurrentUser() != null) {
                //添加登陆的信息
                param.append("&Luid=").append(AppContext.getInstance().getCurrentUser().getId());
                param.append("&accesskey=").append(AppContext.getInstance().getCurrentUser().getAccesskey());
            }

            // The sign covers exactly the text built so far, so anything appended after this point
            // lies outside it.
            String sign = PasswordEncoder.encode(param.toString());
            param.append("&sign=").append(sign);
            // The original headers are copied first, then Accept-Encoding is replaced with an
            // empty value, overriding any value those headers carried.
            Request newRequest = new Request.Builder()
                    .url(param.toString())
                    .headers(request.headers())
                    .header("Accept-Encoding", "")//禁止压缩
                    .build();

            // the access key is kept out of the log
            Logger.log(newRequest.url().newBuilder().removeAllQueryParameters("accesskey").build().toString());

            response = chain.proceed(newRequest);
        } catch (Exception e) {
            Logger.log(e);
            // Rethrowing a caught Exception compiles with only IOException declared, because
            // Java's precise rethrow knows that only IOException or unchecked exceptions can reach
            // here.
            throw e;
        }

        return response;
    }
}
