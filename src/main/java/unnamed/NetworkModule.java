/*
 * Builds the HTTP stack in three steps, each taking the previous result: an OkHttpClient with the
 * signing interceptor and 5-second timeouts, a Retrofit on that client, and the ApiService proxy
 * created from it.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import tv.passby.live.datasource.ApiService;

public class NetworkModule {
    OkHttpClient provideOkHttpClient(Context context) {
        // Added as a network interceptor, so it runs for each actual network call, including
        // redirects and retries, rather than once per application call.
        Interceptor signatureIntercept = SignatureInterceptor.create(context);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addNetworkInterceptor(signatureIntercept)
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)//设置超时时间
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS);

        return builder.build();
    }

    /** The API server: the system property api.base.url where it is set, else the app's own server. */
    public static String baseUrl() {
        return System.getProperty("api.base.url", "https://api.streaming.example/");
    }

    Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        // Converters are tried in the order added: scalars first for String and primitive bodies,
        // then Gson for everything else; the RxJava adapter lets ApiService methods return
        // Observables.
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Each call creates a new ApiService proxy from the given Retrofit.
     */
    ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
