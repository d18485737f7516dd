package tv.passby.live.common.glide;

import android.content.Context;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import unnamed.bg;
import unnamed.cx;
import unnamed.cy;
import unnamed.dg;
import unnamed.dh;

public class OkHttpModelLoader implements dg<cy, InputStream> {

  private final OkHttpClient client;

  public OkHttpModelLoader(OkHttpClient client) {
    this.client = client;
  }

  @Override
  public bg<InputStream> a(cy model, int width, int height) {
    // A new fetcher per load; width and height are not used.
    return new OkHttpStreamFetcher(client, model);
  }

  public static class OkHttpFactory implements dh<cy, InputStream> {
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
    public dg<cy, InputStream> a(Context context,cx factories) {
      return new OkHttpModelLoader(client);
    }

    /**
     * The client may be shared with other factories, so it is not shut down here.
     */
    @Override
    public void a() {
      // Do nothing, this instance doesn't own the client.
    }
  }
}
