package tv.passby.live.common.glide;

import android.content.Context;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {

  private final OkHttpClient client;

  public OkHttpModelLoader(OkHttpClient client) {
    this.client = client;
  }

  @Override
  public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
    // A new fetcher per load; width and height are not used.
    return new OkHttpStreamFetcher(client, model);
  }

  public static class OkHttpFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
    /**
     * volatile makes the double-checked lazy init publish a fully built client.
     */
    private static volatile OkHttpClient sharedClient;

    private final OkHttpClient client;

    private static OkHttpClient getSharedClient() {
      // Checked again under the lock so concurrent first calls build only one client.
      if (sharedClient == null) {
        synchronized (OkHttpFactory.class) {
          if (sharedClient == null) {
              // 默认直接初始化全局共享 okHttpClient ，但是可能不满足 Https 的需求
              sharedClient = new OkHttpClient();
          }
        }
      }

      return sharedClient;
    }

    /**
     * Constructor for a new Factory that runs requests using a static singleton client.
     */
    public OkHttpFactory() {
      this(getSharedClient());
    }

    /**
     * Constructor for a new Factory that runs requests using given client.
     *
     * @param client this is typically an instance of {@code OkHttpClient}.
     */
    public OkHttpFactory(OkHttpClient client) {
      this.client = client;
    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(Context context,GenericLoaderFactory factories) {
      return new OkHttpModelLoader(client);
    }

    /**
     * The client may be shared with other factories, so it is not shut down here.
     */
    @Override
    public void teardown() {
      // Do nothing, this instance doesn't own the client.
    }
  }
}
