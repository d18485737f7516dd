/*
 * Gets an OkHttpClient from okHttpClientProvider, hands it to NetworkModule.provideRetrofit and
 * passes the result through Preconditions.checkNotNull. Nothing is cached, so each get() builds a
 * new Retrofit on whatever client the provider returns.
 */
package unnamed;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements ProviderFactory {
  private final NetworkModule networkModule;

  private final DependencyProvider<OkHttpClient> okHttpClientProvider;

  @Override
  public Object get() {
    return provideRetrofit();
  }

  public RetrofitFactory(
      NetworkModule networkModule, DependencyProvider<OkHttpClient> okHttpClientProvider) {
    // The asserts check only with Java assertions enabled; otherwise nulls surface at the first
    // get().
    assert networkModule != null;
    this.networkModule = networkModule;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public Retrofit provideRetrofit() {
    return Preconditions.checkNotNull(
        networkModule.provideRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProviderFactory<Retrofit> create(
      NetworkModule networkModule, DependencyProvider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitFactory(networkModule, okHttpClientProvider);
  }
}
