/*
 * Supplies an ApiService by taking a Retrofit from retrofitProvider, passing it to
 * NetworkModule.provideApiService and handing the result to Preconditions.checkNotNull. Nothing is
 * cached, so each get() goes through the module again with whatever the provider returns.
 */
package unnamed;

import retrofit2.Retrofit;

import tv.passby.live.datasource.ApiService;

public final class ApiServiceFactory implements ProviderFactory {
  private final NetworkModule networkModule;

  private final DependencyProvider<Retrofit> retrofitProvider;

  @Override
  public Object get() {
    return provideApiService();
  }

  public ApiServiceFactory(
      NetworkModule networkModule, DependencyProvider<Retrofit> retrofitProvider) {
    // These asserts reject null only when Java assertions are enabled; otherwise a null is stored
    // and fails with a NullPointerException at the first provideApiService call.
    assert networkModule != null;
    this.networkModule = networkModule;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public ApiService provideApiService() {
    return Preconditions.checkNotNull(
        networkModule.provideApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProviderFactory<ApiService> create(
      NetworkModule networkModule, DependencyProvider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(networkModule, retrofitProvider);
  }
}
