/*
 * Fetches image bytes for Glide over OkHttp. loadData hands off to loadStream, which sends a
 * blocking request built from the GlideUrl's address and headers. It keeps the response body and a
 * length-aware stream over it in fields, so a later cleanup() can close both. getId returns the
 * GlideUrl's cache key.
 */
package tv.passby.live.common.glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

public class OkHttpStreamFetcher implements  DataFetcher {
  private final OkHttpClient client;
  private final GlideUrl glideUrl;
  private InputStream stream;
  private ResponseBody responseBody;

  public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
    this.client = client;
    this.glideUrl = glideUrl;
  }

  @Override
  public Object loadData(Priority priority) throws IOException {
    return loadStream(priority);
  }

    @Override
    public void cleanup() {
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

    /**
     * Does nothing; resources are released only through cleanup().
     */
    @Override
    public void cancel() {
    }

    @Override
    public String getId() {
        return glideUrl.getCacheKey();
    }

    public InputStream loadStream(Priority priority) throws IOException {
    // 这里可以自定义url请求
        Request.Builder requestBuilder = new Request.Builder()
                .url(glideUrl.toStringUrl());
        // Copies every header the GlideUrl carries; addHeader appends, so a repeated name is sent
        // once per value.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();


            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        Response response;


        // execute() runs the call synchronously on the calling thread, so this must not run on the
        // Android main thread.
        response = client.newCall(request).execute();
        // Stored before the status check so cleanup() can still close the body after a failed response.
        responseBody = response.body();
        // isSuccessful covers codes 200 to 299; a 404, for example, throws IOException "Request
        // failed with code: 404".
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }

        // OkHttp reports -1 when the server sends no length, and that value goes to
        // ContentLengthInputStream unchanged.
        long contentLength = responseBody.contentLength();
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(),
                contentLength);
        return stream;
    }


}
