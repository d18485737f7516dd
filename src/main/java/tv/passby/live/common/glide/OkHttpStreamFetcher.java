package tv.passby.live.common.glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.al;
import unnamed.bg;
import unnamed.cy;
import unnamed.gs;

public class OkHttpStreamFetcher implements  bg {
  private final OkHttpClient client;
  private final cy glideUrl;
  private InputStream stream;
  private ResponseBody responseBody;

  public OkHttpStreamFetcher(OkHttpClient client, cy glideUrl) {
    this.client = client;
    this.glideUrl = glideUrl;
  }

  @Override
  public Object a(al priority) throws IOException {
    return loadStream(priority);
  }

    @Override
    public void a() {
        // InputStream 和 OkHttp Request 均可以被关闭
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ex) {
                // swallow close errors
            }
        }
        if (responseBody != null) {
            responseBody.close();
        }

    }

    @Override
    public void c() {
    }

    @Override
    public String b() {
        return glideUrl.d();
    }

    public InputStream loadStream(al priority) throws IOException {
    // 这里可以自定义url请求
        Request.Builder requestBuilder = new Request.Builder()
                .url(glideUrl.b());
        // addHeader keeps repeated names instead of replacing earlier values.
        for (Map.Entry<String, String> headerEntry : glideUrl.c().entrySet()) {
            String key = headerEntry.getKey();


            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        Response response;


        response = client.newCall(request).execute();
        // Stored before the status check so a() can still close the body after a failed response.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            // Any status outside 200-299 ends the load with an IOException carrying the code.
            throw new IOException("Request failed with code: " + response.code());
        }

        // OkHttp reports -1 here when the length is unknown.
        long contentLength = responseBody.contentLength();
        stream = gs.a(responseBody.byteStream(),
                contentLength);
        return stream;
    }


}
