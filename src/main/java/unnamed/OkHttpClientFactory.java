/*
 * Gets a Context from contextProvider, hands it to NetworkModule.provideOkHttpClient and passes
 * the client through Preconditions.checkNotNull. Nothing is cached, so each get() builds a new
 * client with its own SignatureInterceptor.
 */
package unnamed;

import android.content.Context;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements ProviderFactory {
  private final NetworkModule networkModule;

  private final DependencyProvider<Context> contextProvider;

  @Override
  public Object get() {
    return provideOkHttpClient();
  }

  public OkHttpClientFactory(
      NetworkModule networkModule, DependencyProvider<Context> contextProvider) {
    // The asserts check only with Java assertions enabled; otherwise nulls surface at the first
    // get().
    assert networkModule != null;
    this.networkModule = networkModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNull(
        networkModule.provideOkHttpClient(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProviderFactory<OkHttpClient> create(
      NetworkModule networkModule, DependencyProvider<Context> contextProvider) {
    return new OkHttpClientFactory(networkModule, contextProvider);
  }
}
